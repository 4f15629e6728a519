// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

/** A tool of a tier: its durability comes from the tier, its attack damage is its own plus the tier's bonus. */
public class TieredItem extends Item {
    private final float attackDamage;

    public TieredItem(Tier tier, float attackDamage, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.attackDamage = attackDamage + tier.getAttackDamageBonus();
    }

    public float getAttackDamage() {
        return attackDamage;
    }
}
