/*
 * Builds a crafting-machine screen with a three-by-three input grid and an output slot on the
 * block entity, a scrollable five-by-five side panel onto a storage core found within 18 blocks,
 * and the player's inventory and hotbar. Panel slots keep a fixed place on screen, but each one
 * reads and writes a backing index in the core that moves as the panel scrolls, and they refuse
 * any index past the core's installed capacity. When no core is found, the panel is bound to an
 * empty local container of 25 slots whose capacity counts as zero, so every panel slot refuses
 * placing and taking. The screen opens and closes the panel through a menu button, and two synced
 * data values carry craft progress.
 */
package com.garlanix.atomcraft.menu;

import com.garlanix.atomcraft.block.entity.PhaseCrafterBlockEntity;
import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PhaseCrafterMenu extends AbstractContainerMenu {
    public static final int IMAGE_WIDTH = 176;
    public static final int IMAGE_HEIGHT = 196;
    public static final int CRAFT_GRID_X = 30;
    public static final int CRAFT_GRID_Y = 44;
    public static final int OUTPUT_X = 126;
    public static final int OUTPUT_Y = 62;
    public static final int PLAYER_INV_X = 8;
    public static final int PLAYER_INV_Y = 117;
    public static final int HOTBAR_Y = 175;
    /**
     * The storage panel sits left of the main texture, hence the negative x; its slots start 4
     * pixels in and 40 pixels down from the panel corner.
     */
    public static final int STORAGE_PANEL_X = -120;
    public static final int STORAGE_PANEL_Y = 28;
    public static final int STORAGE_COLUMNS = 5;
    public static final int STORAGE_ROWS = 5;
    public static final int STORAGE_SLOT_COUNT = STORAGE_COLUMNS * STORAGE_ROWS;
    public static final int STORAGE_SLOT_X = STORAGE_PANEL_X + 4;
    public static final int STORAGE_SLOT_Y = STORAGE_PANEL_Y + 40;

    private static final int GRID_SIZE = PhaseCrafterBlockEntity.GRID_SIZE;
    /**
     * The output comes right after the grid in the crafter, so the crafter exposes GRID_SIZE + 1
     * slots.
     */
    private static final int OUTPUT_SLOT = GRID_SIZE;
    private static final int CRAFTER_SLOT_COUNT = GRID_SIZE + 1;
    private static final int STORAGE_RANGE = 18;

    private final PhaseCrafterBlockEntity container;
    private final Container storageContainer;
    private final ContainerData data;
    private final BlockPos blockPos;
    /**
     * Panel slots in grid order, kept so that opening, closing and scrolling can reach them after
     * they are added to the menu.
     */
    private final List<MutableCrafterSlot> storageSlots = new ArrayList<>();
    private boolean storagePanelOpen = true;
    private int storageScrollRow = 0;

    public PhaseCrafterMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory, readCrafter(playerInventory, buf), new SimpleContainerData(2));
    }

    /**
     * Order matters: the storage is found before its slots are built, the slots must exist before
     * the panel state is applied, and applying it last sets every panel slot active and maps it to
     * its backing index.
     */
    public PhaseCrafterMenu(int containerId, Inventory playerInventory, PhaseCrafterBlockEntity container, ContainerData data) {
        super(AtomCraftMenus.PHASE_CRAFTER_MENU.get(), containerId);
        m_38869_(container, CRAFTER_SLOT_COUNT);
        this.container = container;
        this.data = data;
        this.blockPos = container.m_58899_();
        this.storageContainer = findNearbyStorage(playerInventory, container.m_58899_());

        this.container.m_5856_(playerInventory.f_35978_);

        this.addCrafterSlots();
        this.addStorageSlots();
        this.addPlayerInventory(playerInventory);
        this.addPlayerHotbar(playerInventory);
        m_38884_(data);
        this.setStoragePanelOpen(true);
    }

    private void addCrafterSlots() {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                int slotIndex = col + row * 3;
                this.m_38897_(new Slot(this.container, slotIndex, CRAFT_GRID_X + col * 18 + 2, CRAFT_GRID_Y + row * 18 + 2));
            }
        }

        // The output only gives items out; player items never go there by hand or by shift-click.
        this.m_38897_(new Slot(this.container, OUTPUT_SLOT, OUTPUT_X + 2, OUTPUT_Y + 2) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });
    }

    private void addStorageSlots() {
        for (int row = 0; row < STORAGE_ROWS; ++row) {
            for (int col = 0; col < STORAGE_COLUMNS; ++col) {
                // A panel slot accepts or gives items only while the panel is open and its current
                // backing index lies within the core's installed capacity, on top of the base
                // slot's own check.
                MutableCrafterSlot slot = new MutableCrafterSlot(this.storageContainer, col + row * STORAGE_COLUMNS, STORAGE_SLOT_X + col * 18 + 2, STORAGE_SLOT_Y + row * 18 + 2) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return m_6659_()
                            && isBackingIndexAccessible(getBackingIndex())
                            && super.m_5857_(stack);
                    }

                    @Override
                    public boolean m_8010_(Player player) {
                        return m_6659_()
                            && isBackingIndexAccessible(getBackingIndex())
                            && super.m_8010_(player);
                    }
                };
                this.storageSlots.add(slot);
                this.m_38897_(slot);
            }
        }
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, PLAYER_INV_X + col * 18 + 2, PLAYER_INV_Y + row * 18 + 2));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INV_X + col * 18 + 2, HOTBAR_Y + 2));
        }
    }

    private static PhaseCrafterBlockEntity readCrafter(Inventory playerInventory, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        if (playerInventory.f_35978_.m_9236_().m_7702_(pos) instanceof PhaseCrafterBlockEntity entity) {
            return entity;
        }
        throw new IllegalStateException("Expected PhaseCrafterBlockEntity at " + pos);
    }

    /**
     * Returns the nearest core within STORAGE_RANGE of the crafter, or a new empty container of
     * STORAGE_SLOT_COUNT slots when none is found or the block there is not a core.
     */
    private static Container findNearbyStorage(Inventory playerInventory, BlockPos pos) {
        BlockPos corePos = PhaseStorageCoreBlockEntity.findNearestCore(playerInventory.f_35978_.m_9236_(), pos, STORAGE_RANGE);
        if (corePos != null && playerInventory.f_35978_.m_9236_().m_7702_(corePos) instanceof PhaseStorageCoreBlockEntity core) {
            return core;
        }
        return new SimpleContainer(STORAGE_SLOT_COUNT);
    }

    /**
     * Sets every panel slot active or hidden, then re-applies the current scroll row so that it is
     * clamped again and each slot is remapped.
     */
    public void setStoragePanelOpen(boolean open) {
        this.storagePanelOpen = open;
        for (MutableCrafterSlot slot : this.storageSlots) {
            slot.setActive(open);
        }
        this.setStorageScrollRow(this.storageScrollRow);
    }

    public boolean isStoragePanelOpen() {
        return this.storagePanelOpen;
    }

    public boolean hasNearbyStorage() {
        return this.storageContainer instanceof PhaseStorageCoreBlockEntity;
    }

    /**
     * Counts installed capacity, not the container's size, so this value limits scrolling and
     * decides which backing indices panel slots can use.
     */
    public int getNearbyStorageSlots() {
        if (this.storageContainer instanceof PhaseStorageCoreBlockEntity core) {
            return core.getInstalledCapacity();
        }
        return 0;
    }

    /**
     * Clamps the row, then maps panel slot i to column i % 5 of core row scroll + i / 5; with the
     * scroll at 3, slot 7 reads backing index 2 + (3 + 1) * 5 = 22.
     */
    public void setStorageScrollRow(int row) {
        this.storageScrollRow = Mth.m_14045_(row, 0, this.getMaxScrollRow());
        for (int i = 0; i < this.storageSlots.size(); ++i) {
            int slotRow = i / STORAGE_COLUMNS;
            int backingIndex = i % STORAGE_COLUMNS + (this.storageScrollRow + slotRow) * STORAGE_COLUMNS;
            this.storageSlots.get(i).setBackingIndex(backingIndex);
        }
    }

    /**
     * Rows beyond the five on screen: a capacity of 40 gives ceil(40 / 5) - 5 = 3, while 23 gives
     * ceil(4.6) - 5 = 0, so the panel cannot scroll; no core also gives 0.
     */
    public int getMaxScrollRow() {
        return Math.max(0, Mth.m_14167_(this.getNearbyStorageSlots() / (float)STORAGE_COLUMNS) - STORAGE_ROWS);
    }

    private boolean isBackingIndexAccessible(int index) {
        return index >= 0 && index < this.getNearbyStorageSlots();
    }

    public BlockPos getBlockPos() {
        return this.blockPos;
    }

    /**
     * Arrow width out of 24 pixels, from progress (data 0) over its maximum (data 1); a maximum of
     * zero or less gives 0, and 45 of 90 gives 12.
     */
    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        return maxProgress <= 0 ? 0 : progress * 24 / maxProgress;
    }

    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack slotStack = slot.m_7993_();
        ItemStack result = slotStack.m_41777_();
        // Player slots follow the grid, the output and all 25 panel slots, so crafter and panel
        // slots share one branch and empty into the player range, hotbar end first.
        int playerStart = CRAFTER_SLOT_COUNT + this.storageSlots.size();
        int hotbarStart = playerStart + 27;
        int totalSlots = f_38839_.size();

        if (index < playerStart) {
            if (!m_38903_(slotStack, playerStart, totalSlots, true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(slotStack, 0, GRID_SIZE, false)) {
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

        slot.m_142406_(player, slotStack);
        return result;
    }

    /**
     * The screen hands its panel state on as a button: 0 closes the panel, 1 opens it.
     */
    @Override
    public boolean m_6366_(Player player, int buttonId) {
        // Any id other than 1 closes the panel, and the click is always accepted.
        this.setStoragePanelOpen(buttonId == 1);
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    /**
     * A slot whose container position can change after it is created: the base slot index stays as
     * built and is what getSlotIndex returns, while every item read, write, removal and stack
     * limit goes through backingIndex.
     */
    private static class MutableCrafterSlot extends Slot {
        private boolean active = true;
        private int backingIndex;

        public MutableCrafterSlot(Container container, int backingIndex, int x, int y) {
            super(container, backingIndex, x, y);
            this.backingIndex = backingIndex;
        }

        public int getSlotIndex() {
            return f_40219_;
        }

        public int getBackingIndex() {
            return this.backingIndex;
        }

        public void setBackingIndex(int backingIndex) {
            this.backingIndex = backingIndex;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * Inactive slots are hidden by the screen and report no item, so shift-click on a closed
         * panel moves nothing.
         */
        @Override
        public boolean m_6659_() {
            return this.active;
        }

        @Override
        public boolean m_6657_() {
            // Bounds are checked against the container's size here; installed capacity is checked
            // only in the menu's place and pickup overrides.
            return m_6659_()
                && this.backingIndex >= 0
                && this.backingIndex < f_40218_.m_6643_()
                && !f_40218_.m_8020_(this.backingIndex).m_41619_();
        }

        @Override
        public ItemStack m_7993_() {
            return this.backingIndex >= 0 && this.backingIndex < f_40218_.m_6643_()
                ? f_40218_.m_8020_(this.backingIndex)
                : ItemStack.f_41583_;
        }

        @Override
        public void m_5852_(ItemStack stack) {
            // Writes outside the container are dropped, and a valid write marks the container
            // changed.
            if (this.backingIndex >= 0 && this.backingIndex < f_40218_.m_6643_()) {
                f_40218_.m_6836_(this.backingIndex, stack);
                m_6654_();
            }
        }

        @Override
        public void m_6654_() {
            f_40218_.m_6596_();
        }

        @Override
        public int m_6641_() {
            // An index outside the container gives a stack limit of 0.
            return this.backingIndex >= 0 && this.backingIndex < f_40218_.m_6643_() ? f_40218_.m_6893_() : 0;
        }

        @Override
        public ItemStack m_6201_(int amount) {
            if (this.backingIndex >= 0 && this.backingIndex < f_40218_.m_6643_()) {
                return f_40218_.m_7407_(this.backingIndex, amount);
            }
            return ItemStack.f_41583_;
        }
    }
}
