// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
