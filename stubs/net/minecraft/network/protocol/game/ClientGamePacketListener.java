// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
