/*
 * Builds a two-slot container screen over a block entity found at a position read from the network
 * buffer, with the player's 27 main inventory slots and 9 hotbar slots below it. Menu slots 0 and
 * 1 are the container, 2 to 28 are the main inventory and 29 to 37 are the hotbar, and shift-click
 * moves stacks between the container and the player range using those bounds. Opening and closing
 * the menu are passed on to the container.
 */
package com.garlanix.atomcraft.menu;

import com.garlanix.atomcraft.registry.AtomCraftMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CrudeHopperMenu extends AbstractContainerMenu {
    private final Container container;

    /**
     * Client-side constructor: reads the block position sent by the server and looks up the block
     * entity there in the player's own level.
     */
    public CrudeHopperMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory, (Container) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public CrudeHopperMenu(int containerId, Inventory playerInventory, Container container) {
        super(AtomCraftMenus.CRUDE_HOPPER_MENU.get(), containerId);
        this.container = container;
        this.container.m_5856_(playerInventory.f_35978_);

        m_38897_(new Slot(container, 0, 62, 20));
        m_38897_(new Slot(container, 1, 98, 20));

        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 form the main grid; row 2, col 4 maps to index 31,
                // drawn at x 80, y 87.
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 51 + row * 18));
            }
        }

        for(int col = 0; col < 9; ++col) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 109));
        }
    }

    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return result;
        } else {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            // Container slots empty into the player range, trying the hotbar end first, while
            // player slots go into the container; a failed merge returns empty so nothing is
            // reported as moved.
            if (index < 2) {
                if (!this.m_38903_(stack, 2, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, 0, 2, false)) {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            return result;
        }
    }

    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }
}
