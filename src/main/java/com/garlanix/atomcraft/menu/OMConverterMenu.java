/*
 * Presents a converter block entity as a three-slot machine screen, with the player's inventory
 * and hotbar below and a two-value data channel carrying progress. Menu slot 0 is the base input,
 * 1 is the catalyst and 2 is the output, then 3 to 29 are the main inventory and 30 to 38 the
 * hotbar; the shift-click routing in the quick-move method depends on that order. On the client
 * the data values start at zero in a local copy and are kept current through the registered data
 * slots.
 */
package com.garlanix.atomcraft.menu;

import com.garlanix.atomcraft.block.entity.OMConverterBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OMConverterMenu extends AbstractContainerMenu {
    /**
     * Slot pixel positions inside the screen texture; the catalyst sits left of the base even
     * though it is added after it.
     */
    public static final int CATALYST_SLOT_X = 30;
    public static final int BASE_SLOT_X = 74;
    public static final int OUTPUT_SLOT_X = 132;
    public static final int MACHINE_SLOT_Y = 52;
    public static final int PLAYER_INVENTORY_X = 8;
    public static final int PLAYER_INVENTORY_Y = 84;
    public static final int HOTBAR_Y = 142;

    private final Container container;
    private final ContainerData data;
    private final BlockPos blockPos;

    /**
     * Client-side constructor: reads the converter position from the buffer and fails with
     * IllegalStateException if the block entity there is not a converter.
     */
    public OMConverterMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory, readConverter(playerInventory, buf), new SimpleContainerData(2));
    }

    public OMConverterMenu(int containerId, Inventory playerInventory, OMConverterBlockEntity container, ContainerData data) {
        super(AtomCraftMenus.OM_CONVERTER_MENU.get(), containerId);
        // Checks that the converter exposes at least three slots before any slot is bound to it.
        m_38869_(container, 3);
        this.container = container;
        this.data = data;
        this.blockPos = container.m_58899_();
        this.container.m_5856_(playerInventory.f_35978_);

        m_38897_(new Slot(this.container, OMConverterBlockEntity.SLOT_BASE, BASE_SLOT_X, MACHINE_SLOT_Y) {
            public boolean m_5857_(ItemStack stack) {
                return this.f_40218_.m_7013_(OMConverterBlockEntity.SLOT_BASE, stack);
            }
        });
        m_38897_(new Slot(this.container, OMConverterBlockEntity.SLOT_CATALYST, CATALYST_SLOT_X, MACHINE_SLOT_Y) {
            public boolean m_5857_(ItemStack stack) {
                return this.f_40218_.m_7013_(OMConverterBlockEntity.SLOT_CATALYST, stack);
            }
        });
        // The output can only be taken from; it is never filled by hand or by shift-click.
        m_38897_(new Slot(this.container, OMConverterBlockEntity.SLOT_OUTPUT, OUTPUT_SLOT_X, MACHINE_SLOT_Y) {
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);
        m_38884_(data);
    }

    private static OMConverterBlockEntity readConverter(Inventory playerInventory, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        if (playerInventory.f_35978_.m_9236_().m_7702_(pos) instanceof OMConverterBlockEntity entity) {
            return entity;
        }
        throw new IllegalStateException("Expected OMConverterBlockEntity at " + pos);
    }

    /**
     * Width in pixels of the progress arrow to draw: data 0 is progress and data 1 its maximum, so
     * 30 of 120 gives 30 * 24 / 120 = 6; a zero maximum or zero progress draws nothing.
     */
    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int arrowWidth = 24;
        if (maxProgress > 0 && progress > 0) {
            return progress * arrowWidth / maxProgress;
        }
        return 0;
    }

    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        } else {
            ItemStack stack = slot.m_7993_();
            ItemStack result = stack.m_41777_();
            // Machine slots empty into the player range, hotbar end first. Player items go to the
            // base slot if the converter accepts them there, otherwise to the catalyst, otherwise
            // they move between main inventory and hotbar; any failed merge reports nothing moved.
            if (index < 3) {
                if (!this.m_38903_(stack, 3, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (this.container.m_7013_(OMConverterBlockEntity.SLOT_BASE, stack)) {
                if (!this.m_38903_(stack, 0, 1, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (this.container.m_7013_(OMConverterBlockEntity.SLOT_CATALYST, stack)) {
                if (!this.m_38903_(stack, 1, 2, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index < 30) {
                if (!this.m_38903_(stack, 30, 39, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index < 39) {
                if (!this.m_38903_(stack, 3, 30, false)) {
                    return ItemStack.f_41583_;
                }
            } else {
                return ItemStack.f_41583_;
            }

            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // Lets the slot run its take handling with the moved stack before the copy of the
            // original stack is returned.
            slot.m_142406_(player, stack);
            return result;
        }
    }

    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    /**
     * Adds main inventory indices 9 to 35 in three rows of nine, 18 pixels apart, starting at x 8,
     * y 84.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, PLAYER_INVENTORY_X + col * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for(int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INVENTORY_X + col * 18, HOTBAR_Y));
        }
    }
}
