// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
