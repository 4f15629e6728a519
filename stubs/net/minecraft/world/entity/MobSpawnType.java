// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, MOB_SUMMONED, EVENT, SPAWN_EGG, COMMAND
}
