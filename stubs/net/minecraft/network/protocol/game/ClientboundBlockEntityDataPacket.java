// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Inert: no packets travel in the stand-in. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    /** create */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket();
    }
}
