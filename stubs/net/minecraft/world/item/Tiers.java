// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    STONE(1, 131, 4.0F, 1.0F),
    DIAMOND(3, 1561, 8.0F, 3.0F);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;

    Tiers(int level, int uses, float speed, float damage) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    public int getUses() {
        return uses;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAttackDamageBonus() {
        return damage;
    }

    public int getLevel() {
        return level;
    }
}
