// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
