/*
 * Backs a storage-and-crafting screen tied to a block position, with 36 view slots over a storage
 * container beside a 3x3 crafting grid, its result slot, and the player's inventory and hotbar.
 * The view slots read through a movable backing index, either straight into a storage slot or, in
 * terminal view, into a list of entries that merge equal items and sum their counts.
 * refreshStorageCache rebuilds those entries and the used-slot and item totals after changes, and
 * setStorageScrollRow remaps the view after scrolling. A synced toggle lets recipe transfer and
 * post-craft refills draw ingredients from storage, and the storage-moving helpers do nothing on
 * the client side.
 */
package com.garlanix.atomcraft.menu;

import com.garlanix.atomcraft.block.PhaseTerminalBlock;
import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.IShapedRecipe;

public class PhaseStorageMenu extends AbstractContainerMenu {
    /**
     * Also sets the width of the player inventory rows and the size of each scroll step: one
     * scroll row moves the view by this many entries.
     */
    public static final int STORAGE_COLUMNS = 9;
    /**
     * The constructor's container size check requires the storage container to have at least this
     * many slots.
     */
    public static final int STORAGE_SLOT_COUNT = PhaseStorageCoreBlockEntity.MAX_STORAGE_SLOT_COUNT;
    public static final int VISIBLE_STORAGE_ROWS = 4;
    /**
     * The 36 view slots take menu indices 0 to 35, so the craft result lands at index 36, which
     * quickMoveStack relies on.
     */
    public static final int VISIBLE_STORAGE_SLOT_COUNT = STORAGE_COLUMNS * VISIBLE_STORAGE_ROWS;
    public static final int STORAGE_X = 16;
    public static final int STORAGE_Y = 31;
    /**
     * Crafting positions are negative, placing the result and grid left of the menu's origin; the
     * add methods place each slot one pixel inside its 18-pixel cell.
     */
    public static final int CRAFT_RESULT_X = -30;
    public static final int CRAFT_RESULT_Y = 62;
    public static final int CRAFT_GRID_X = -90;
    public static final int CRAFT_GRID_Y = 44;
    public static final int PLAYER_INV_X = 16;
    public static final int PLAYER_INV_Y = 128;
    public static final int HOTBAR_Y = 186;

    /**
     * Either a storage core block entity or a plain SimpleContainer; only a core gives the menu
     * accessible slots, since getAccessibleStorageSlots returns 0 for anything else.
     */
    private final Container storageContainer;
    private final BlockPos storagePos;
    private final boolean terminalView;
    private final Player player;
    /**
     * Crafting grid owned by this menu; its changes call back into slotsChanged, and removed
     * returns its contents to the player.
     */
    private final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer resultSlots = new ResultContainer();
    /**
     * The same objects as menu slots 0 to 35, kept so setStorageScrollRow can remap their backing
     * index directly.
     */
    private final List<StorageViewSlot> storageViewSlots = new ArrayList<>();
    /**
     * Terminal view only: one entry per distinct item and tags, rebuilt from scratch by
     * refreshStorageCache; view slot backing indices point into this list.
     */
    private final List<TerminalEntry> terminalEntries = new ArrayList<>();
    /**
     * Standalone data slot registered in the constructor, so the server's value reaches the
     * client; 1 means storage assist is on, 0 off.
     */
    private final DataSlot storageAssistEnabled = DataSlot.m_39401_();

    /**
     * Totals from the last refreshStorageCache call; the getters return these instead of
     * rescanning storage.
     */
    private int cachedUsedStorageSlots;
    private int cachedTotalStoredItems;

    /**
     * Client-side constructor: the buffer supplies the position and view mode, and the container
     * is looked up in the client's own level.
     */
    public PhaseStorageMenu(int containerId, Inventory inventory, FriendlyByteBuf packetBuffer) {
        this(containerId, inventory, readPayload(inventory, packetBuffer));
    }

    /**
     * Needed because this(...) must be the first statement, so readPayload turns the buffer into
     * all three values in one expression.
     */
    private PhaseStorageMenu(int containerId, Inventory inventory, Payload payload) {
        this(containerId, inventory, payload.container(), payload.storagePos(), payload.terminalView());
    }

    public PhaseStorageMenu(int containerId, Inventory inventory, Container storageContainer, BlockPos storagePos, boolean terminalView) {
        super(AtomCraftMenus.PHASE_STORAGE_MENU.get(), containerId);
        m_38869_(storageContainer, STORAGE_SLOT_COUNT);
        this.storageContainer = storageContainer;
        this.storagePos = storagePos;
        this.terminalView = terminalView;
        this.player = inventory.f_35978_;
        // Opens the container for this player; removed makes the matching close call.
        this.storageContainer.m_5856_(inventory.f_35978_);
        // Slot order here fixes the index layout that quickMoveStack computes: storage view,
        // crafting, main inventory, hotbar.
        addStorageSlots();
        addCraftingSlots(inventory);
        addPlayerInventory(inventory);
        addPlayerHotbar(inventory);
        m_38895_(this.storageAssistEnabled);
        // Must come before setStorageScrollRow, since the maximum scroll row depends on the entry
        // count; the slotsChanged call then fills the result slot.
        refreshStorageCache();
        this.m_6199_(this.craftSlots);
        setStorageScrollRow(0);
    }

    /**
     * Builds a menu over an empty SimpleContainer; with no core, getAccessibleStorageSlots is 0,
     * so the view stays empty and every move into storage fails.
     */
    public static PhaseStorageMenu fallback(int containerId, Inventory inventory, BlockPos storagePos, boolean terminalView) {
        return new PhaseStorageMenu(containerId, inventory, new SimpleContainer(STORAGE_SLOT_COUNT), storagePos, terminalView);
    }

    /**
     * Anything but a core at the position, including no block entity, yields an empty
     * SimpleContainer large enough to pass the constructor's size check.
     */
    private static Container readStorage(Inventory inventory, BlockPos storagePos) {
        if (inventory.f_35978_.m_9236_().m_7702_(storagePos) instanceof PhaseStorageCoreBlockEntity storageCore) {
            return storageCore;
        }
        return new SimpleContainer(STORAGE_SLOT_COUNT);
    }

    /**
     * Reads in the order the opener must have written: block position first, then the
     * terminal-view flag.
     */
    private static Payload readPayload(Inventory inventory, FriendlyByteBuf packetBuffer) {
        BlockPos storagePos = packetBuffer.m_130135_();
        boolean terminalView = packetBuffer.readBoolean();
        return new Payload(readStorage(inventory, storagePos), storagePos, terminalView);
    }

    public BlockPos getStoragePos() {
        return storagePos;
    }

    public boolean isTerminalView() {
        return terminalView;
    }

    public boolean isStorageAssistEnabled() {
        return this.storageAssistEnabled.m_6501_() == 1;
    }

    /**
     * Replaces the grid with one item per recipe ingredient. The old grid is saved and handed back
     * to the player, then each ingredient is pulled from storage first when assist is on, else
     * from the player. At the first ingredient no source supplies, the saved pattern is restored
     * and false is returned; items already placed go back to the player inside
     * restoreCraftPattern.
     */
    public boolean transferRecipeFromJei(CraftingRecipe recipe, Player player) {
        ItemStack[] previousPattern = new ItemStack[this.craftSlots.m_6643_()];
        for (int i = 0; i < previousPattern.length; i++) {
            previousPattern[i] = this.craftSlots.m_8020_(i).m_41777_();
        }

        clearCraftingGridToPlayer(player);

        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        // Ingredient i goes to row i / width, column i % width of the grid, so a shaped recipe keeps
        // its shape; shapeless ones fill the grid in order. Ingredients past the 9th are ignored and
        // the rest of the grid stays empty.
        int width = recipe instanceof IShapedRecipe<?> shaped ? shaped.getRecipeWidth() : 3;
        int gridSize = Math.min(ingredients.size(), this.craftSlots.m_6643_());
        for (int i = 0; i < gridSize; i++) {
            var ingredient = ingredients.get(i);
            // Worked example: a shaped recipe of width 2 puts ingredient 3 at 3 / 2 * 3 + 3 % 2 =
            // 4, the grid's centre; with width 3 the slot equals i.
            int slot = i / width * 3 + i % width;
            // Empty ingredients are gaps in a shaped recipe: the slot stays empty and nothing is
            // consumed.
            if (ingredient.m_43947_()) {
                this.craftSlots.m_6836_(slot, ItemStack.f_41583_);
                continue;
            }

            ItemStack pulled = pullIngredientForRecipe(ingredient, player);
            if (pulled.m_41619_()) {
                restoreCraftPattern(player, previousPattern);
                return false;
            }
            this.craftSlots.m_6836_(slot, pulled);
        }

        // Recomputes the result once, after the whole grid is filled.
        this.m_6199_(this.craftSlots);
        return true;
    }

    public int getUsedStorageSlots() {
        return this.cachedUsedStorageSlots;
    }

    public int getTotalStoredItems() {
        return this.cachedTotalStoredItems;
    }

    /**
     * For a core this is its installed capacity, which bounds every storage loop and direct-view
     * slot check here; any other container gives 0.
     */
    public int getAccessibleStorageSlots() {
        if (this.storageContainer instanceof PhaseStorageCoreBlockEntity storageCore) {
            return storageCore.getInstalledCapacity();
        }
        return 0;
    }

    /**
     * Clamps the row to 0..getMaxScrollRow, then points view slot k at entry (row + k / 9) * 9 + k
     * % 9. Worked example: at row 2, view slot 10 (row 1, column 1) shows entry 28. Indices past
     * the end are left to each slot's own bounds checks.
     */
    public void setStorageScrollRow(int scrollRow) {
        int maxScrollRow = getMaxScrollRow();
        int clampedScrollRow = Math.max(0, Math.min(maxScrollRow, scrollRow));
        for (int slotIndex = 0; slotIndex < this.storageViewSlots.size(); slotIndex++) {
            int rowOffset = slotIndex / STORAGE_COLUMNS;
            int columnOffset = slotIndex % STORAGE_COLUMNS;
            this.storageViewSlots.get(slotIndex).setBackingIndex((clampedScrollRow + rowOffset) * STORAGE_COLUMNS + columnOffset);
        }
    }

    public int getMaxScrollRow() {
        // Rows needed for all entries, rounded up, minus the four visible rows. Worked example:
        // 100 entries need 12 rows, so the last scroll row is 8; 30 entries need 4 rows, giving 0.
        return Math.max(0, Mth.m_14167_(getVisibleStorageEntryCount() / (float) STORAGE_COLUMNS) - VISIBLE_STORAGE_ROWS);
    }

    public void showStorageTab() {
    }

    public void showCraftTab() {
    }

    @Override
    public boolean m_6366_(Player player, int buttonId) {
        if (buttonId == 0) {
            this.storageAssistEnabled.m_6422_(this.storageAssistEnabled.m_6501_() == 1 ? 0 : 1);
            return true;
        }
        return super.m_6366_(player, buttonId);
    }

    @Override
    public void m_6199_(Container container) {
        if (!this.player.m_9236_().f_46443_) {
            updateCraftingResult();
        }
        super.m_6199_(container);
    }

    /**
     * Uses the first crafting recipe matching the grid; with none, the result slot is cleared.
     */
    private void updateCraftingResult() {
        Level level = this.player.m_9236_();
        Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, this.craftSlots, level);
        ItemStack result = recipe.map(value -> value.m_5874_(this.craftSlots, level.m_9598_())).orElse(ItemStack.f_41583_);
        this.resultSlots.m_6836_(0, result);
        this.m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stackInSlot = slot.m_7993_();
        ItemStack originalSlotStack = stackInSlot.m_41777_();
        // Slot order: storage view, craft result, 3x3 craft grid, player main inventory, hotbar
        int craftGridStart = VISIBLE_STORAGE_SLOT_COUNT + 1;
        int playerMainStart = craftGridStart + 9;
        int playerMainEnd = playerMainStart + (STORAGE_COLUMNS * 3);
        int playerInventoryEnd = this.f_38839_.size();

        // Craft result: the whole crafted stack goes into the player inventory, hotbar end first,
        // and onQuickCraft reports how many were crafted.
        if (index == VISIBLE_STORAGE_SLOT_COUNT) {
            if (!this.m_38903_(stackInSlot, playerMainStart, playerInventoryEnd, true)) {
                return ItemStack.f_41583_;
            }
            slot.m_40234_(stackInSlot, originalSlotStack);
        } else if (this.terminalView && index < VISIBLE_STORAGE_SLOT_COUNT) {
            if (!moveTerminalEntryToPlayer(index, playerMainStart, playerInventoryEnd)) {
                return ItemStack.f_41583_;
            }
            slot.m_6654_();
            return originalSlotStack;
        } else if (index >= VISIBLE_STORAGE_SLOT_COUNT && (index < craftGridStart || index >= playerMainStart)) {
            if (!this.moveIntoStorage(stackInSlot)) {
                if (this.m_38903_(stackInSlot, craftGridStart, playerMainStart, false)) {
                } else if (index < playerMainEnd) {
                    if (!this.m_38903_(stackInSlot, playerMainEnd, playerInventoryEnd, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (!this.m_38903_(stackInSlot, playerMainStart, playerMainEnd, false)) {
                    return ItemStack.f_41583_;
                }
            }
        } else if (!this.m_38903_(stackInSlot, playerMainStart, playerInventoryEnd, true)) {
            return ItemStack.f_41583_;
        }

        if (stackInSlot.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // An unchanged count means nothing moved, so the call reports empty.
        if (stackInSlot.m_41613_() == originalSlotStack.m_41613_()) {
            return ItemStack.f_41583_;
        }

        // For the result slot this is where ingredients are consumed and, with assist on, refilled
        // from storage.
        slot.m_142406_(player, stackInSlot);
        return originalSlotStack;
    }

    /**
     * Moves as much of the stack as fits into storage, shrinking it in place, and reports whether
     * anything moved. On the client it returns false and changes nothing.
     */
    private boolean moveIntoStorage(ItemStack stack) {
        if (this.player.m_9236_().f_46443_) {
            return false;
        }

        if (this.storageContainer instanceof PhaseStorageCoreBlockEntity storageCore) {
            // The core gets a copy and hands back what it could not take. Worked example: 40
            // offered and 16 returned shrink the caller's stack by 24.
            ItemStack remainder = storageCore.insertStoredItem(stack.m_41777_());
            int moved = stack.m_41613_() - remainder.m_41613_();
            if (moved > 0) {
                stack.m_41774_(moved);
                refreshStorageCache();
                return true;
            }
            return false;
        }

        // Other containers: first top up partial stacks with the same item and tags, then put the
        // rest into the first empty accessible slot. Worked example: 40 items and a slot holding
        // 50 of 64 move 14 there, then 26 go to an empty slot.
        boolean changed = false;
        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots(); slotIndex++) {
            ItemStack existing = this.storageContainer.m_8020_(slotIndex);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, stack)) {
                continue;
            }

            int toMove = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
            if (toMove <= 0) {
                continue;
            }

            existing.m_41769_(toMove);
            stack.m_41774_(toMove);
            this.storageContainer.m_6596_();
            refreshStorageCache();
            changed = true;
            if (stack.m_41619_()) {
                return true;
            }
        }

        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots(); slotIndex++) {
            if (!this.storageContainer.m_8020_(slotIndex).m_41619_()) {
                continue;
            }

            this.storageContainer.m_6836_(slotIndex, stack.m_41777_());
            stack.m_41764_(0);
            this.storageContainer.m_6596_();
            refreshStorageCache();
            return true;
        }

        return changed;
    }

    /**
     * Storage is preferred when assist is on; the player's inventory is the fallback, including
     * when storage has no match.
     */
    private net.minecraft.world.item.ItemStack pullIngredientForRecipe(net.minecraft.world.item.crafting.Ingredient ingredient, Player player) {
        if (isStorageAssistEnabled()) {
            ItemStack fromStorage = pullMatchingIngredientFromStorage(ingredient);
            if (!fromStorage.m_41619_()) {
                return fromStorage;
            }
        }
        return pullMatchingIngredientFromPlayer(ingredient, player);
    }

    /**
     * Takes one matching item from the first storage slot that passes the ingredient test. Setting
     * the slot again, even with the same stack, lets the container register the change. Empty on
     * the client.
     */
    private net.minecraft.world.item.ItemStack pullMatchingIngredientFromStorage(net.minecraft.world.item.crafting.Ingredient ingredient) {
        if (this.player.m_9236_().f_46443_) {
            return ItemStack.f_41583_;
        }

        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots(); slotIndex++) {
            ItemStack existing = this.storageContainer.m_8020_(slotIndex);
            if (existing.m_41619_() || !ingredient.test(existing)) {
                continue;
            }

            ItemStack extracted = existing.m_255036_(1);
            existing.m_41774_(1);
            if (existing.m_41619_()) {
                this.storageContainer.m_6836_(slotIndex, ItemStack.f_41583_);
            } else {
                this.storageContainer.m_6836_(slotIndex, existing);
            }
            refreshStorageCache();
            return extracted;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Same one-item pull but over every slot of the player's inventory container, and it also runs
     * on the client.
     */
    private net.minecraft.world.item.ItemStack pullMatchingIngredientFromPlayer(net.minecraft.world.item.crafting.Ingredient ingredient, Player player) {
        Inventory inventory = player.m_150109_();
        for (int slotIndex = 0; slotIndex < inventory.m_6643_(); slotIndex++) {
            ItemStack existing = inventory.m_8020_(slotIndex);
            if (existing.m_41619_() || !ingredient.test(existing)) {
                continue;
            }

            ItemStack extracted = existing.m_255036_(1);
            existing.m_41774_(1);
            if (existing.m_41619_()) {
                inventory.m_6836_(slotIndex, ItemStack.f_41583_);
            } else {
                inventory.m_6836_(slotIndex, existing);
            }
            return extracted;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Hands each grid stack back to the player's inventory and empties the slot; the inventory
     * method deals with any overflow.
     */
    private void clearCraftingGridToPlayer(Player player) {
        for (int slotIndex = 0; slotIndex < this.craftSlots.m_6643_(); slotIndex++) {
            ItemStack existing = this.craftSlots.m_8020_(slotIndex);
            if (existing.m_41619_()) {
                continue;
            }
            player.m_150109_().m_150079_(existing.m_41777_());
            this.craftSlots.m_6836_(slotIndex, ItemStack.f_41583_);
        }
    }

    /**
     * Used after a failed transfer. The grid is cleared again, then each slot that held something
     * gets back a single item of the saved stack's item, from the player first, where the cleared
     * items went, then from storage when assist is on. Slots with no match stay empty.
     */
    private void restoreCraftPattern(Player player, ItemStack[] pattern) {
        clearCraftingGridToPlayer(player);
        for (int i = 0; i < pattern.length; i++) {
            ItemStack required = pattern[i];
            if (required.m_41619_()) {
                continue;
            }

            net.minecraft.world.item.crafting.Ingredient ingredient = net.minecraft.world.item.crafting.Ingredient.m_43927_(required);
            ItemStack restored = pullMatchingIngredientFromPlayer(ingredient, player);
            if (restored.m_41619_() && this.storageAssistEnabled.m_6501_() == 1) {
                restored = pullMatchingIngredientFromStorage(ingredient);
            }
            if (restored.m_41619_()) {
                continue;
            }
            this.craftSlots.m_6836_(i, restored);
        }
        this.m_6199_(this.craftSlots);
    }

    /**
     * Called after a craft is taken: tops each grid slot back up to its count before the craft
     * with stored items of the same item and tags. Worked example: a slot of 5 planks drops to 4,
     * so 1 is pulled; with none in storage it stays at 4. Does nothing with assist off.
     */
    private void restockCraftPattern(ItemStack[] pattern) {
        if (!isStorageAssistEnabled()) {
            return;
        }

        boolean changed = false;
        for (int i = 0; i < pattern.length; i++) {
            ItemStack required = pattern[i];
            if (required.m_41619_()) {
                continue;
            }

            ItemStack current = this.craftSlots.m_8020_(i);
            int missingCount = required.m_41613_() - current.m_41613_();
            if (missingCount <= 0) {
                continue;
            }

            int extracted = pullMatchingFromStorage(required, missingCount);
            if (extracted <= 0) {
                continue;
            }

            // An emptied slot is refilled from a copy of the saved stack, which keeps its item and
            // tags.
            if (current.m_41619_()) {
                ItemStack refill = required.m_41777_();
                refill.m_41764_(extracted);
                this.craftSlots.m_6836_(i, refill);
            } else {
                current.m_41769_(extracted);
                this.craftSlots.m_6836_(i, current);
            }
            changed = true;
        }

        // Only after a change: mark storage dirty, refresh the totals and recompute the result for
        // the refilled grid.
        if (changed) {
            this.storageContainer.m_6596_();
            refreshStorageCache();
            this.m_6199_(this.craftSlots);
        }
    }

    /**
     * Removes up to amount items with the same item and tags, slot by slot, and returns how many
     * were taken; the caller builds the stack. Worked example: amount 3 with slots of 2 and 5
     * takes 2 then 1 and returns 3. Returns 0 on the client.
     */
    private int pullMatchingFromStorage(ItemStack template, int amount) {
        if (this.player.m_9236_().f_46443_) {
            return 0;
        }

        int remaining = amount;
        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots() && remaining > 0; slotIndex++) {
            ItemStack existing = this.storageContainer.m_8020_(slotIndex);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, template)) {
                continue;
            }

            int toExtract = Math.min(remaining, existing.m_41613_());
            existing.m_41774_(toExtract);
            if (existing.m_41619_()) {
                this.storageContainer.m_6836_(slotIndex, ItemStack.f_41583_);
            } else {
                this.storageContainer.m_6836_(slotIndex, existing);
            }
            remaining -= toExtract;
        }

        if (remaining != amount) {
            refreshStorageCache();
        }
        return amount - remaining;
    }

    @Override
    public boolean m_6875_(Player player) {
        // A terminal links a core up to CORE_RANGE (18) blocks away, so the menu stays open while
        // that core stands within that range; the core's own check allows only 8.
        return player.m_9236_().m_7702_(this.storagePos) == this.storageContainer
                && player.m_20275_(this.storagePos.m_123341_() + 0.5D, this.storagePos.m_123342_() + 0.5D, this.storagePos.m_123343_() + 0.5D)
                        <= PhaseTerminalBlock.CORE_RANGE * PhaseTerminalBlock.CORE_RANGE;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.storageContainer.m_5785_(player);
        this.m_150411_(player, this.craftSlots);
    }

    /**
     * Creates the view slots in row-major order; their first indices equal their view positions
     * until setStorageScrollRow remaps them.
     */
    private void addStorageSlots() {
        for (int row = 0; row < VISIBLE_STORAGE_ROWS; row++) {
            for (int column = 0; column < STORAGE_COLUMNS; column++) {
                StorageViewSlot slot = new StorageViewSlot(this.storageContainer, column + row * STORAGE_COLUMNS, STORAGE_X + column * 18 + 1, STORAGE_Y + row * 18 + 1, this.terminalView);
                this.storageViewSlots.add(slot);
                this.m_38897_(slot);
            }
        }
    }

    /**
     * Rebuilds the totals and, in terminal view, the merged entries. A core supplies a snapshot of
     * its stored stacks, each counted as one used slot; other containers are scanned over their
     * accessible slots. Worked example: stacks of 64 and 10 of one item give 2 used slots and one
     * entry totalling 74.
     */
    private void refreshStorageCache() {
        this.cachedUsedStorageSlots = 0;
        this.cachedTotalStoredItems = 0;
        // Cleared each time, so an entry held elsewhere is no longer in the list after this runs.
        this.terminalEntries.clear();
        if (this.storageContainer instanceof PhaseStorageCoreBlockEntity storageCore) {
            for (ItemStack stack : storageCore.getStoredStacksSnapshot()) {
                this.cachedUsedStorageSlots++;
                this.cachedTotalStoredItems += stack.m_41613_();
                if (!this.terminalView) {
                    continue;
                }
                // Linear search, so a rebuild costs about distinct items times stored stacks.
                TerminalEntry entry = findTerminalEntry(stack);
                if (entry == null) {
                    ItemStack template = stack.m_41777_();
                    template.m_41764_(1);
                    this.terminalEntries.add(new TerminalEntry(template, stack.m_41613_()));
                } else {
                    entry.totalCount += stack.m_41613_();
                }
            }
            return;
        }

        if (!this.terminalView) {
            for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots(); slotIndex++) {
                ItemStack stack = this.storageContainer.m_8020_(slotIndex);
                if (stack.m_41619_()) {
                    continue;
                }
                this.cachedUsedStorageSlots++;
                this.cachedTotalStoredItems += stack.m_41613_();
            }
            return;
        }

        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots(); slotIndex++) {
            ItemStack stack = this.storageContainer.m_8020_(slotIndex);
            if (stack.m_41619_()) {
                continue;
            }

            this.cachedUsedStorageSlots++;
            this.cachedTotalStoredItems += stack.m_41613_();

            TerminalEntry entry = findTerminalEntry(stack);
            if (entry == null) {
                ItemStack template = stack.m_41777_();
                template.m_41764_(1);
                this.terminalEntries.add(new TerminalEntry(template, stack.m_41613_()));
            } else {
                entry.totalCount += stack.m_41613_();
            }
        }
    }

    /**
     * Terminal view scrolls over entries, the direct view over accessible slots.
     */
    private int getVisibleStorageEntryCount() {
        return this.terminalView ? this.terminalEntries.size() : getAccessibleStorageSlots();
    }

    private TerminalEntry findTerminalEntry(ItemStack stack) {
        for (TerminalEntry entry : this.terminalEntries) {
            if (ItemStack.m_150942_(entry.template, stack)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Null for indices outside the list, which the view slots take as empty.
     */
    private TerminalEntry getTerminalEntry(int index) {
        if (index < 0 || index >= this.terminalEntries.size()) {
            return null;
        }
        return this.terminalEntries.get(index);
    }

    /**
     * The count is the merged total, at least 1, and may exceed the item's stack limit; it is for
     * display only.
     */
    private ItemStack getTerminalDisplayStack(int index) {
        TerminalEntry entry = getTerminalEntry(index);
        if (entry == null) {
            return ItemStack.f_41583_;
        }

        ItemStack display = entry.template.m_41777_();
        display.m_41764_(Math.max(1, entry.totalCount));
        return display;
    }

    /**
     * True when some accessible slot is empty or holds the same item and tags below its limit; an
     * empty stack is refused.
     */
    private boolean canAcceptIntoStorage(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots(); slotIndex++) {
            ItemStack existing = this.storageContainer.m_8020_(slotIndex);
            if (existing.m_41619_()) {
                return true;
            }
            if (ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pulls up to amount matching items out through removeItem, slot by slot, merging them into
     * one stack. Worked example: amount 64 with slots of 40 and 30 removes 40 then 24. Empty on
     * the client, for an empty template or for a non-positive amount.
     */
    private ItemStack extractMatchingAmount(ItemStack template, int amount) {
        if (this.player.m_9236_().f_46443_) {
            return ItemStack.f_41583_;
        }
        if (template.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }

        ItemStack extracted = ItemStack.f_41583_;
        int remaining = amount;
        for (int slotIndex = 0; slotIndex < getAccessibleStorageSlots() && remaining > 0; slotIndex++) {
            ItemStack existing = this.storageContainer.m_8020_(slotIndex);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, template)) {
                continue;
            }

            ItemStack removed = this.storageContainer.m_7407_(slotIndex, Math.min(remaining, existing.m_41613_()));
            if (removed.m_41619_()) {
                continue;
            }

            if (extracted.m_41619_()) {
                extracted = removed.m_41777_();
            } else {
                extracted.m_41769_(removed.m_41613_());
            }
            remaining -= removed.m_41613_();
        }

        if (!extracted.m_41619_()) {
            refreshStorageCache();
        }
        return extracted;
    }

    /**
     * Repeatedly extracts one full stack of the entry and moves it into the player inventory. If
     * nothing fits, the stack goes back to storage; if part fits, the rest goes back and the loop
     * stops. Returns whether any stack moved.
     */
    private boolean moveTerminalEntryToPlayer(int viewIndex, int playerMainStart, int playerInventoryEnd) {
        // The entry stays usable after refreshStorageCache rebuilds the list, since only its
        // template is read.
        TerminalEntry entry = getTerminalEntry(this.storageViewSlots.get(viewIndex).backingIndex);
        if (entry == null) {
            return false;
        }

        boolean movedAnything = false;
        while (true) {
            ItemStack movedStack = extractMatchingAmount(entry.template, entry.template.m_41741_());
            if (movedStack.m_41619_()) {
                break;
            }

            ItemStack moving = movedStack.m_41777_();
            if (!this.m_38903_(moving, playerMainStart, playerInventoryEnd, true)) {
                moveIntoStorage(moving);
                break;
            }

            if (!moving.m_41619_()) {
                moveIntoStorage(moving);
            }

            movedAnything = true;
            if (!moving.m_41619_()) {
                break;
            }
        }
        return movedAnything;
    }

    private void addCraftingSlots(Inventory inventory) {
        // The result slot comes first as menu index 36, then the grid as 37 to 45 in row-major
        // order.
        this.m_38897_(new StorageAssistResultSlot(inventory.f_35978_, this.craftSlots, this.resultSlots, 0, CRAFT_RESULT_X + 1, CRAFT_RESULT_Y + 1));

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                this.m_38897_(new Slot(this.craftSlots, column + row * 3, CRAFT_GRID_X + column * 18 + 1, CRAFT_GRID_Y + row * 18 + 1));
            }
        }
    }

    /**
     * Inventory indices 9 to 35 are the main rows, menu slots 46 to 72; the hotbar's 0 to 8 follow
     * as menu slots 73 to 81.
     */
    private void addPlayerInventory(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < STORAGE_COLUMNS; column++) {
                this.m_38897_(new Slot(inventory, column + row * STORAGE_COLUMNS + STORAGE_COLUMNS, PLAYER_INV_X + column * 18 + 1, PLAYER_INV_Y + row * 18 + 1));
            }
        }
    }

    private void addPlayerHotbar(Inventory inventory) {
        for (int column = 0; column < STORAGE_COLUMNS; column++) {
            this.m_38897_(new Slot(inventory, column, PLAYER_INV_X + column * 18 + 1, HOTBAR_Y + 1));
        }
    }

    /**
     * Slot whose storage position can change: every override reads backingIndex rather than the
     * fixed index given to the base class. In aggregated view backingIndex indexes
     * terminalEntries; otherwise it is a storage slot, valid only below getAccessibleStorageSlots.
     */
    private class StorageViewSlot extends Slot {
        private final Container storage;
        private int backingIndex;
        private final boolean aggregatedView;

        public StorageViewSlot(Container container, int index, int x, int y, boolean aggregatedView) {
            super(container, index, x, y);
            this.storage = container;
            this.backingIndex = index;
            this.aggregatedView = aggregatedView;
        }

        public void setBackingIndex(int index) {
            this.backingIndex = index;
        }

        @Override
        public boolean m_6657_() {
            if (this.aggregatedView) {
                return getTerminalEntry(this.backingIndex) != null;
            }
            return this.backingIndex >= 0
                    && this.backingIndex < getAccessibleStorageSlots()
                    && !this.storage.m_8020_(this.backingIndex).m_41619_();
        }

        @Override
        public net.minecraft.world.item.ItemStack m_7993_() {
            if (this.aggregatedView) {
                return getTerminalDisplayStack(this.backingIndex);
            }
            return this.backingIndex >= 0 && this.backingIndex < getAccessibleStorageSlots() ? this.storage.m_8020_(this.backingIndex) : ItemStack.f_41583_;
        }

        @Override
        public void m_5852_(net.minecraft.world.item.ItemStack stack) {
            // An aggregated view slot has no fixed place. A stack set here is inserted into
            // storage wherever it fits, and empty stacks are ignored. The game sets a stack only
            // after handing the player what the slot showed (a swap or a drag), so that entry
            // leaves storage first.
            if (this.aggregatedView) {
                // On the client nothing changes here.
                if (PhaseStorageMenu.this.player.m_9236_().f_46443_) {
                    return;
                }
                TerminalEntry shown = getTerminalEntry(this.backingIndex);
                if (shown != null) {
                    // The displayed count is the merged total, so the whole entry leaves storage,
                    // not one stack.
                    extractMatchingAmount(shown.template, m_7993_().m_41613_());
                }
                if (stack.m_41619_()) {
                    return;
                }
                ItemStack remainder = stack.m_41777_();
                moveIntoStorage(remainder);
                // What storage cannot take goes back to the player rather than being lost.
                if (!remainder.m_41619_()) {
                    PhaseStorageMenu.this.player.m_150109_().m_150079_(remainder);
                }
                return;
            }
            if (this.backingIndex < 0 || this.backingIndex >= getAccessibleStorageSlots()) {
                return;
            }
            this.storage.m_6836_(this.backingIndex, stack);
            this.m_6654_();
        }

        /**
         * Marking dirty and refreshing keeps the totals and entries current after each slot
         * change.
         */
        @Override
        public void m_6654_() {
            this.storage.m_6596_();
            refreshStorageCache();
        }

        @Override
        public int m_6641_() {
            if (this.aggregatedView) {
                return Integer.MAX_VALUE;
            }
            return this.backingIndex >= 0 && this.backingIndex < getAccessibleStorageSlots() ? this.storage.m_6893_() : 0;
        }

        @Override
        public net.minecraft.world.item.ItemStack m_6201_(int amount) {
            if (this.aggregatedView) {
                if (PhaseStorageMenu.this.player.m_9236_().f_46443_) {
                    return ItemStack.f_41583_;
                }
                TerminalEntry entry = getTerminalEntry(this.backingIndex);
                if (entry == null) {
                    return ItemStack.f_41583_;
                }
                // A click takes one full stack at most, though the entry may total more.
                return extractMatchingAmount(entry.template, Math.min(amount, entry.template.m_41741_()));
            }
            // Direct view: removes from the backing storage slot, or nothing when the index is out
            // of range.
            return this.backingIndex >= 0 && this.backingIndex < getAccessibleStorageSlots() ? this.storage.m_7407_(this.backingIndex, amount) : ItemStack.f_41583_;
        }

        @Override
        public boolean m_5857_(net.minecraft.world.item.ItemStack stack) {
            if (this.aggregatedView) {
                return canAcceptIntoStorage(stack);
            }
            return this.backingIndex >= 0 && this.backingIndex < getAccessibleStorageSlots() && this.storage.m_7013_(this.backingIndex, stack);
        }

        @Override
        public boolean m_8010_(Player player) {
            if (this.aggregatedView) {
                return getTerminalEntry(this.backingIndex) != null;
            }
            return this.backingIndex >= 0 && this.backingIndex < getAccessibleStorageSlots();
        }

        @Override
        public ItemStack m_150656_(ItemStack stack, int amount) {
            if (!this.aggregatedView) {
                return super.m_150656_(stack, amount);
            }
            if (PhaseStorageMenu.this.player.m_9236_().f_46443_) {
                return stack;
            }
            if (stack.m_41619_() || !m_5857_(stack)) {
                return stack;
            }

            ItemStack remainder = stack.m_41777_();
            remainder.m_41764_(Math.min(amount, stack.m_41613_()));
            int offered = remainder.m_41613_();
            boolean changed = moveIntoStorage(remainder);
            int consumed = offered - remainder.m_41613_();
            if (changed && consumed > 0) {
                stack.m_41774_(consumed);
            }
            return stack;
        }

        @Override
        public ItemStack m_150647_(int maxAmount, int amount, Player player) {
            if (!this.aggregatedView) {
                return super.m_150647_(maxAmount, amount, player);
            }
            if (PhaseStorageMenu.this.player.m_9236_().f_46443_) {
                return ItemStack.f_41583_;
            }
            if (!m_8010_(player)) {
                return ItemStack.f_41583_;
            }
            TerminalEntry entry = getTerminalEntry(this.backingIndex);
            if (entry == null) {
                return ItemStack.f_41583_;
            }
            // Removal goes by template across all matching storage slots, capped at the smaller of
            // the two amounts and at one full stack of the item.
            return extractMatchingAmount(entry.template, Math.min(Math.min(maxAmount, amount), entry.template.m_41741_()));
        }
    }

    private class StorageAssistResultSlot extends ResultSlot {
        public StorageAssistResultSlot(Player player, CraftingContainer craftContainer, Container resultContainer, int index, int x, int y) {
            super(player, craftContainer, resultContainer, index, x, y);
        }

        @Override
        public void m_142406_(Player player, net.minecraft.world.item.ItemStack stack) {
            ItemStack[] previousPattern = new ItemStack[craftSlots.m_6643_()];
            for (int i = 0; i < previousPattern.length; i++) {
                previousPattern[i] = craftSlots.m_8020_(i).m_41777_();
            }
            super.m_142406_(player, stack);
            restockCraftPattern(previousPattern);
        }
    }

    /**
     * Carries the three values read from the buffer into the chained constructor.
     */
    private record Payload(Container container, BlockPos storagePos, boolean terminalView) {
    }

    /**
     * One merged terminal entry: a count-1 template for matching and display, and the summed count
     * of all matching stored stacks.
     */
    private static final class TerminalEntry {
        private final ItemStack template;
        private int totalCount;

        private TerminalEntry(ItemStack template, int totalCount) {
            this.template = template;
            this.totalCount = totalCount;
        }
    }
}
