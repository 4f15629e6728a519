// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.dimension;

/** Only used as a key type; heights come from the dimension type JSON. */
public final class DimensionType {
}
