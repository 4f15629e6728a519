// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    /** The client half: opens the screen for a client menu (set by the client stand-in). */
    public static BiConsumer<MenuType<?>, AbstractContainerMenu> clientScreenOpener = (type, menu) -> { };
    /** Title (provider's display name) of the menu being handed to clientScreenOpener. */
    public static Component openingTitle;
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    /**
     * Server: closes the open menu, writes the buffer, builds the provider's menu with the next container id and makes it the
     * player's containerMenu. Client: the written buffer goes to the menu type's factory; the client menu is
     * paired with the server one (data slots follow on broadcastChanges) and handed to clientScreenOpener.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (player.f_36096_ != null) {
            player.closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        MenuType<?> type = menu.getType();
        menu.clientMenu = type.create(menu.f_38840_, player.m_150109_(), buf);
        menu.m_38946_();
        openingTitle = provider.m_5446_();
        clientScreenOpener.accept(type, menu.clientMenu);
    }
}
