/*
 * Shows a phase storage core's item slots as a two-by-four grid above the player's inventory and
 * hotbar, and reports the core's installed capacity and core count for display. The grid slots do
 * not read the core as a plain container: each one sends get, set, remove and the place and pickup
 * checks through the core's own core-item methods, and holds at most one item. Shift-click treats
 * the first CORE_SLOT_COUNT menu slots as the core and the rest as the player.
 */
package com.garlanix.atomcraft.menu;

import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PhaseCoreStorageMenu extends AbstractContainerMenu {
    public static final int CORE_GRID_X = 26;
    public static final int CORE_GRID_Y = 40;
    public static final int PLAYER_INV_X = 14;
    public static final int PLAYER_INV_Y = 108;
    public static final int HOTBAR_Y = 166;

    private final PhaseStorageCoreBlockEntity core;

    /**
     * Client-side constructor: resolves the core from the position in the buffer, throwing
     * IllegalStateException when the block entity there is of another type.
     */
    public PhaseCoreStorageMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        this(containerId, inventory, readCore(inventory, buf.m_130135_()));
    }

    public PhaseCoreStorageMenu(int containerId, Inventory inventory, PhaseStorageCoreBlockEntity core) {
        super(AtomCraftMenus.PHASE_CORE_STORAGE_MENU.get(), containerId);
        this.core = core;

        this.addCoreSlots();
        this.addPlayerInventory(inventory);
        this.addPlayerHotbar(inventory);
    }

    private static PhaseStorageCoreBlockEntity readCore(Inventory inventory, BlockPos pos) {
        if (inventory.f_35978_.m_9236_().m_7702_(pos) instanceof PhaseStorageCoreBlockEntity core) {
            return core;
        }
        throw new IllegalStateException("Missing phase core storage block entity at " + pos);
    }

    public int getInstalledCapacity() {
        return this.core.getInstalledCapacity();
    }

    public int getInstalledCoreCount() {
        return this.core.getInstalledCoreCount();
    }

    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack slotStack = slot.m_7993_();
        ItemStack result = slotStack.m_41777_();
        // Player slots start right after the core slots, and the hotbar starts 27 slots after
        // that.
        int coreSlots = PhaseStorageCoreBlockEntity.CORE_SLOT_COUNT;
        int playerStart = coreSlots;
        int hotbarStart = playerStart + 27;
        int totalSlots = f_38839_.size();

        if (index < coreSlots) {
            if (!m_38903_(slotStack, playerStart, totalSlots, true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(slotStack, 0, coreSlots, false)) {
            if (index < hotbarStart) {
                if (!m_38903_(slotStack, hotbarStart, totalSlots, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!m_38903_(slotStack, playerStart, hotbarStart, false)) {
                return ItemStack.f_41583_;
            }
        }

        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // An unchanged count means nothing moved, so an empty result is returned instead of the
        // copy.
        if (slotStack.m_41613_() == result.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, slotStack);
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.core.m_6542_(player);
    }

    /**
     * Core index runs row by row, so row 1, col 2 is index 6, drawn at x 26 + 36 + 1 = 63 and y 40
     * + 18 + 1 = 59.
     */
    private void addCoreSlots() {
        for (int row = 0; row < 2; ++row) {
            for (int col = 0; col < 4; ++col) {
                int slotIndex = col + row * 4;
                this.m_38897_(new CoreSlot(slotIndex, CORE_GRID_X + col * 18 + 1, CORE_GRID_Y + row * 18 + 1));
            }
        }
    }

    /**
     * Main inventory indices 9 to 35, offset by one pixel like the core grid.
     */
    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, PLAYER_INV_X + col * 18 + 1, PLAYER_INV_Y + row * 18 + 1));
            }
        }
    }

    private void addPlayerHotbar(Inventory inventory) {
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, PLAYER_INV_X + col * 18 + 1, HOTBAR_Y + 1));
        }
    }

    private class CoreSlot extends Slot {
        public CoreSlot(int index, int x, int y) {
            super(PhaseCoreStorageMenu.this.core, index, x, y);
        }

        /**
         * Reports an item by asking the core for its core item at this slot's index, not by
         * reading the container directly.
         */
        public boolean m_6657_() {
            return !PhaseCoreStorageMenu.this.core.getCoreItem(this.f_40219_).m_41619_();
        }

        public ItemStack m_7993_() {
            return PhaseCoreStorageMenu.this.core.getCoreItem(this.f_40219_);
        }

        public void m_5852_(ItemStack stack) {
            PhaseCoreStorageMenu.this.core.setCoreItem(this.f_40219_, stack);
        }

        public void m_6654_() {
            PhaseCoreStorageMenu.this.core.m_6596_();
        }

        /**
         * Caps each core slot at a single item, so placing a stack puts in only one.
         */
        public int m_6641_() {
            return 1;
        }

        public ItemStack m_6201_(int amount) {
            return PhaseCoreStorageMenu.this.core.removeCoreItem(this.f_40219_, amount);
        }

        public boolean m_5857_(ItemStack stack) {
            return PhaseCoreStorageMenu.this.core.canPlaceCoreItem(this.f_40219_, stack);
        }

        /**
         * Removal is allowed only when the core says this core can come out; the player is not
         * consulted.
         */
        public boolean m_8010_(Player player) {
            return PhaseCoreStorageMenu.this.core.canRemoveCore(this.f_40219_);
        }
    }
}
