// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.biome;

/** Biomes are told apart by their key only. */
public final class Biome {
}
