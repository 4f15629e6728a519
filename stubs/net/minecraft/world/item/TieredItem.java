// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

/** A tool of a tier: its durability comes from the tier. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }
}
