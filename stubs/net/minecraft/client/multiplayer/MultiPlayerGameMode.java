// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/** What the client sends, run as the server runs it: on the player's open (server) menu, if it is still that menu. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** handleInventoryButtonClick: clickMenuButton on the server menu, then its changes are sent */
    public void m_105208_(int containerId, int buttonId) {
        Player player = minecraft.player;
        AbstractContainerMenu menu = serverMenu(player, containerId);
        // The button packet carries the id as one signed byte.
        if (menu != null && menu.m_6366_(player, (byte) buttonId)) {
            menu.m_38946_();
        }
    }

    /** A slot click on the server menu, then its changes are sent. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = serverMenu(player, containerId);
        if (menu != null) {
            menu.clicked(slotId, button, type, player);
            menu.m_38946_();
        }
    }

    private static AbstractContainerMenu serverMenu(Player player, int containerId) {
        AbstractContainerMenu menu = player.f_36096_;
        return menu != null && menu.f_38840_ == containerId && !player.m_5833_() && menu.m_6875_(player) ? menu : null;
    }
}
