// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND
}
