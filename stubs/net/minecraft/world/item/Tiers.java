// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    STONE(131),
    DIAMOND(1561);

    private final int uses;

    Tiers(int uses) {
        this.uses = uses;
    }

    public int getUses() {
        return uses;
    }
}
