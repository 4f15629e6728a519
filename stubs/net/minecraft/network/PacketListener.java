// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network;

public interface PacketListener {
}
