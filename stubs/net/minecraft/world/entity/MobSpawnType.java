// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, SPAWN_EGG, COMMAND
}
