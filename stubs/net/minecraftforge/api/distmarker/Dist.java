// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
