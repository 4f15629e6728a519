// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
