// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
