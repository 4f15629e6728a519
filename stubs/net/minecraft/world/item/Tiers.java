// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    STONE(131, 1.0F),
    DIAMOND(1561, 3.0F);

    /**
     * Mining level, speed, enchantability and repair ingredient are not kept here.
     */
    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) {
        this.uses = uses;
        this.damage = damage;
    }

    public float getAttackDamageBonus() {
        return damage;
    }

    public int getUses() {
        return uses;
    }
}
