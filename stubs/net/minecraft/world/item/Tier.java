// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
