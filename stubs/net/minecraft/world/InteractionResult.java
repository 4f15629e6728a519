// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
