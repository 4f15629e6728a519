package com.garlanix.atomcraft.network;

import com.garlanix.atomcraft.AtomCraftMod;
import com.garlanix.atomcraft.menu.PhaseCrafterMenu;
import com.garlanix.atomcraft.menu.PhaseStorageMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's channel. JEI runs on the client, but the phase storage menu's grid and storage live on
 * the server, so a recipe transfer is sent here and run on the server's menu. Scroll rows go here
 * too: a menu button id is a single byte, too small for the rows of a large storage.
 */
public final class AtomCraftNetwork {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(AtomCraftMod.MOD_ID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private AtomCraftNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(0, TransferRecipeMessage.class, TransferRecipeMessage::encode, TransferRecipeMessage::decode, TransferRecipeMessage::handle);
        CHANNEL.registerMessage(1, ScrollRowMessage.class, ScrollRowMessage::encode, ScrollRowMessage::decode, ScrollRowMessage::handle);
    }

    /** Scrolls the sender's open terminal or crafter menu (by container id) to the row its screen shows. */
    public record ScrollRowMessage(int containerId, int row) {
        private void encode(FriendlyByteBuf buf) {
            buf.writeInt(containerId);
            buf.writeInt(row);
        }

        private static ScrollRowMessage decode(FriendlyByteBuf buf) {
            return new ScrollRowMessage(buf.readInt(), buf.readInt());
        }

        private void handle(Supplier<NetworkEvent.Context> context) {
            ServerPlayer player = context.get().getSender();
            context.get().enqueueWork(() -> {
                if (player != null && player.f_36096_ instanceof PhaseStorageMenu menu && menu.f_38840_ == containerId) {
                    menu.setStorageScrollRow(row);
                } else if (player != null && player.f_36096_ instanceof PhaseCrafterMenu menu && menu.f_38840_ == containerId) {
                    menu.setStorageScrollRow(row);
                }
            });
            context.get().setPacketHandled(true);
        }
    }

    /** Fills the grid of the sender's open phase storage menu (by container id) with a crafting recipe. */
    public record TransferRecipeMessage(int containerId, ResourceLocation recipeId) {
        private void encode(FriendlyByteBuf buf) {
            buf.writeInt(containerId);
            buf.m_130085_(recipeId);
        }

        private static TransferRecipeMessage decode(FriendlyByteBuf buf) {
            return new TransferRecipeMessage(buf.readInt(), buf.m_130281_());
        }

        private void handle(Supplier<NetworkEvent.Context> context) {
            ServerPlayer player = context.get().getSender();
            context.get().enqueueWork(() -> {
                if (player != null && player.f_36096_ instanceof PhaseStorageMenu menu && menu.f_38840_ == containerId
                        && player.m_9236_().m_7465_().m_44043_(recipeId).orElse(null) instanceof CraftingRecipe recipe
                        && !menu.transferRecipeFromJei(recipe, player)) {
                    player.m_5661_(Component.m_237113_("Missing crafting ingredients in storage or inventory"), true);
                }
            });
            context.get().setPacketHandled(true);
        }
    }
}
