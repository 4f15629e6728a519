// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
