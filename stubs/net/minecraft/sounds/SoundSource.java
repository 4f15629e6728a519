// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, PLAYERS
}
