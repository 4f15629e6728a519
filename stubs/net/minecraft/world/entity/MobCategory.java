// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
