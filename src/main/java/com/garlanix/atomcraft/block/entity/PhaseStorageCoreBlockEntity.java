/*
 * Presents up to eight installed core item stacks as one flat container whose slots are stored
 * inside the cores themselves. getStorageLocation maps each flat index to a core slot and a local
 * slot, in core-slot order, and skips slots that do not hold a PhaseCoreItem. Each core's list is
 * read from its stack with getStoredItems and held in coreStorageCache until that core changes.
 * Writes through m_6836_, m_7407_ and m_8016_ change the cached list and write it back with
 * setStoredItems. They then mark the entity changed and push a block update. The block's own tag
 * holds only the core stacks, and an older flat "StoredItems" tag is migrated when the entity
 * loads.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.item.PhaseCoreItem;
import com.garlanix.atomcraft.menu.PhaseCoreStorageMenu;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PhaseStorageCoreBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * CORE_SLOT_COUNT sets the size of both coreItems and coreStorageCache, so their indices line
     * up.
     */
    public static final int CORE_SLOT_COUNT = 8;
    /**
     * This is the ceiling for the summed capacity and the fixed size that m_6643_ reports. Flat
     * indices past the installed capacity map to no core.
     */
    public static final int MAX_STORAGE_SLOT_COUNT = 32768;

    /**
     * Holds one core stack per slot. The items stored in a core live in that core's stack, not in
     * this list.
     */
    private final NonNullList<ItemStack> coreItems = NonNullList.m_122780_(CORE_SLOT_COUNT, ItemStack.f_41583_);
    /**
     * Holds one cached list per core slot. A null entry means the next getCoreStorage call reloads
     * the list from the core stack. Entries are cleared whenever the core in that slot is set,
     * removed or reloaded.
     */
    private final NonNullList<ItemStack>[] coreStorageCache = new NonNullList[CORE_SLOT_COUNT];

    public PhaseStorageCoreBlockEntity(BlockPos pos, BlockState state) {
        super(AtomCraftBlockEntities.PHASE_STORAGE_CORE.get(), pos, state);
    }

    @Nullable
    public static BlockPos findNearestCore(Level level, BlockPos pos, int range) {
        BlockPos bestPos = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos scanPos : BlockPos.m_121940_(pos.m_7918_(-range, -range, -range), pos.m_7918_(range, range, range))) {
            if (!(level.m_7702_(scanPos) instanceof PhaseStorageCoreBlockEntity core)) {
                continue;
            }

            double distance = scanPos.m_123331_(pos);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestPos = scanPos.m_7949_();
            }
        }

        return bestPos;
    }

    /**
     * Sums getStorageSlots over the slots that hold a PhaseCoreItem and caps the total at
     * MAX_STORAGE_SLOT_COUNT. For example, cores of 27 and 54 slots give 81. The sum is worked out
     * again on every call, including each loop test in the methods below.
     */
    public int getInstalledCapacity() {
        int capacity = 0;
        for (ItemStack stack : coreItems) {
            if (!(stack.m_41720_() instanceof PhaseCoreItem phaseCore)) {
                continue;
            }

            capacity += phaseCore.getStorageSlots();
        }

        return Math.min(capacity, MAX_STORAGE_SLOT_COUNT);
    }

    /**
     * Counts every slot whose stack fails m_41619_, whatever its item. Its result can therefore
     * differ from the set of cores that getInstalledCapacity adds up.
     */
    public int getInstalledCoreCount() {
        int count = 0;
        for (ItemStack stack : coreItems) {
            if (!stack.m_41619_()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds m_41777_ of each stored stack, not the stored stack itself, ordered by core slot and
     * then local slot. Core slots with no storage list are skipped.
     */
    public List<ItemStack> getStoredStacksSnapshot() {
        List<ItemStack> stacks = new ArrayList<>();
        for (int coreSlot = 0; coreSlot < coreItems.size(); coreSlot++) {
            NonNullList<ItemStack> items = getCoreStorage(coreSlot);
            if (items == null) {
                continue;
            }

            for (ItemStack stack : items) {
                if (!stack.m_41619_()) {
                    stacks.add(stack.m_41777_());
                }
            }
        }

        return stacks;
    }

    /**
     * Works in two passes over the installed range. The first tops up stored stacks that match by
     * m_150942_, and the second fills slots whose stack is empty. Returns what did not fit, or the
     * input itself when it is empty or no capacity is installed. Every slot change goes through
     * m_6836_, so each touched slot saves its core and sends an update.
     */
    public ItemStack insertStoredItem(ItemStack stack) {
        if (stack.m_41619_() || getInstalledCapacity() <= 0) {
            return stack;
        }

        ItemStack remainder = stack.m_41777_();
        for (int i = 0; i < getInstalledCapacity() && !remainder.m_41619_(); i++) {
            ItemStack existing = m_8020_(i);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, remainder)) {
                continue;
            }

            // For example, if m_41741_ gives 64 and m_41613_ gives 40, space is 24. A remainder of
            // 30 then moves 24 here and leaves 6 for a later slot or the second pass.
            int space = existing.m_41741_() - existing.m_41613_();
            int moved = Math.min(remainder.m_41613_(), space);
            // This is zero or below when the stored stack is already at or past its limit, so that
            // slot is left alone.
            if (moved <= 0) {
                continue;
            }

            ItemStack merged = existing.m_41777_();
            merged.m_41769_(moved);
            m_6836_(i, merged);
            remainder.m_41774_(moved);
        }

        for (int i = 0; i < getInstalledCapacity() && !remainder.m_41619_(); i++) {
            ItemStack existing = m_8020_(i);
            if (!existing.m_41619_()) {
                continue;
            }

            ItemStack placement = remainder.m_41777_();
            // Caps a placement at m_41741_. A remainder of 100 with a limit of 64 places 64 here
            // and carries 36 to the next empty slot. m_6836_ then also caps the count at m_6893_.
            placement.m_41764_(Math.min(placement.m_41613_(), placement.m_41741_()));
            m_6836_(i, placement);
            remainder.m_41774_(placement.m_41613_());
        }

        return remainder;
    }

    /**
     * Takes from the lowest flat index holding anything, at most amount and never more than that
     * one slot holds. For example, if slot 3 holds 10 and amount is 16, it returns 10 and empties
     * slot 3 without moving on to later slots.
     */
    public ItemStack extractFirstStoredItem(int amount) {
        if (amount <= 0 || getInstalledCapacity() <= 0) {
            return ItemStack.f_41583_;
        }

        for (int i = 0; i < getInstalledCapacity(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }

            ItemStack result = stack.m_41777_();
            result.m_41764_(Math.min(amount, stack.m_41613_()));

            ItemStack remaining = stack.m_41777_();
            remaining.m_41774_(result.m_41613_());
            // Writing the rest back through m_6836_, instead of changing the stored stack in
            // place, makes the core save and the client update happen.
            m_6836_(i, remaining.m_41619_() ? ItemStack.f_41583_ : remaining);
            return result;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Same single-slot take as extractFirstStoredItem, but only from stacks that match filter by
     * m_150942_. The filter's own count plays no part in the limit.
     */
    public ItemStack extractMatchingStoredItem(ItemStack filter, int amount) {
        if (filter.m_41619_() || amount <= 0 || getInstalledCapacity() <= 0) {
            return ItemStack.f_41583_;
        }

        for (int i = 0; i < getInstalledCapacity(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_() || !ItemStack.m_150942_(stack, filter)) {
                continue;
            }

            ItemStack result = stack.m_41777_();
            result.m_41764_(Math.min(amount, stack.m_41613_()));

            ItemStack remaining = stack.m_41777_();
            remaining.m_41774_(result.m_41613_());
            m_6836_(i, remaining.m_41619_() ? ItemStack.f_41583_ : remaining);
            return result;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Scans downward from capacity minus one and returns -1 when nothing is stored or no core is
     * installed.
     */
    public int getHighestUsedStorageIndex() {
        for (int i = getInstalledCapacity() - 1; i >= 0; i--) {
            if (!m_8020_(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks only the slot bounds. Neither the core nor the items stored in it are looked at.
     */
    public boolean canRemoveCore(int coreSlot) {
        return coreSlot >= 0 && coreSlot < CORE_SLOT_COUNT;
    }

    public ItemStack getCoreItem(int coreSlot) {
        return coreSlot >= 0 && coreSlot < coreItems.size() ? coreItems.get(coreSlot) : ItemStack.f_41583_;
    }

    /**
     * Clearing the cache before anything is read makes the next access load the new core's
     * contents. The count is trimmed after set, and since the list holds this same stack object,
     * the trim applies to the installed entry.
     */
    public void setCoreItem(int coreSlot, ItemStack stack) {
        if (coreSlot < 0 || coreSlot >= coreItems.size()) {
            return;
        }

        coreItems.set(coreSlot, stack);
        invalidateCoreStorage(coreSlot);
        if (stack.m_41613_() > 1) {
            stack.m_41764_(1);
        }
        super.m_6596_();
        sendUpdate();
    }

    /**
     * Nothing is invalidated or sent when the slot was already empty. Whatever setStoredItems
     * wrote into the removed core stack leaves with it.
     */
    public ItemStack removeCoreItem(int coreSlot, int amount) {
        if (coreSlot < 0 || coreSlot >= coreItems.size()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = ContainerHelper.m_18969_(coreItems, coreSlot, amount);
        if (!stack.m_41619_()) {
            invalidateCoreStorage(coreSlot);
            super.m_6596_();
            sendUpdate();
        }
        return stack;
    }

    /**
     * Takes the whole slot through m_18966_. Like removeCoreItem, it still marks the change and
     * sends an update when something was taken.
     */
    public ItemStack removeCoreItemNoUpdate(int coreSlot) {
        if (coreSlot < 0 || coreSlot >= coreItems.size()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = ContainerHelper.m_18966_(coreItems, coreSlot);
        if (!stack.m_41619_()) {
            invalidateCoreStorage(coreSlot);
            super.m_6596_();
            sendUpdate();
        }
        return stack;
    }

    /**
     * Only the item type and the slot bounds are checked. Whether the slot is already occupied is
     * not checked.
     */
    public boolean canPlaceCoreItem(int coreSlot, ItemStack stack) {
        return coreSlot >= 0
                && coreSlot < CORE_SLOT_COUNT
                && stack.m_41720_() instanceof PhaseCoreItem;
    }

    /**
     * Returns at once when there is no level or f_46443_ is set. Only the core stacks are dropped,
     * each carrying its stored items. Clearing the list and the caches afterwards keeps the same
     * stacks from being dropped again.
     */
    public void dropStoredContents() {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        dropList(coreItems);
        coreItems.clear();
        invalidateAllCoreStorage();
    }

    private void dropList(NonNullList<ItemStack> items) {
        for (ItemStack stack : items) {
            if (stack.m_41619_()) {
                continue;
            }

            // Each drop is a m_41777_ of the core stack, spawned at the block centre by adding 0.5
            // on every axis.
            ItemEntity itemEntity = new ItemEntity(f_58857_,
                    f_58858_.m_123341_() + 0.5D,
                    f_58858_.m_123342_() + 0.5D,
                    f_58858_.m_123343_() + 0.5D,
                    stack.m_41777_());
            f_58857_.m_7967_(itemEntity);
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.atomcraft.phase_storage_core");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new PhaseCoreStorageMenu(containerId, inventory, this);
    }

    /**
     * Always reports MAX_STORAGE_SLOT_COUNT whatever is installed. Indices at or beyond
     * getInstalledCapacity read as f_41583_ and ignore writes.
     */
    @Override
    public int m_6643_() {
        return MAX_STORAGE_SLOT_COUNT;
    }

    @Override
    public boolean m_7983_() {
        // Checks only the installed range, because higher indices can never hold anything.
        for (int i = 0; i < getInstalledCapacity(); i++) {
            if (!m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int index) {
        // Returns the live entry from the cached list, not a copy. This is why m_6596_ writes
        // every cached list back to its core.
        StorageLocation location = getStorageLocation(index);
        if (location == null) {
            return ItemStack.f_41583_;
        }
        NonNullList<ItemStack> storage = getCoreStorage(location.coreSlot);
        // The localSlot bound covers a list loaded by getStoredItems that is shorter than the
        // core's getStorageSlots.
        return storage != null && location.localSlot < storage.size() ? storage.get(location.localSlot) : ItemStack.f_41583_;
    }

    /**
     * Splits at most count from the slot with m_18969_ and saves the core only when something
     * actually came out.
     */
    @Override
    public ItemStack m_7407_(int index, int count) {
        StorageLocation location = getStorageLocation(index);
        if (location == null) {
            return ItemStack.f_41583_;
        }

        ItemStack coreStack = coreItems.get(location.coreSlot);
        if (!(coreStack.m_41720_() instanceof PhaseCoreItem phaseCoreItem)) {
            return ItemStack.f_41583_;
        }

        NonNullList<ItemStack> items = getCoreStorage(location.coreSlot);
        if (items == null) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = ContainerHelper.m_18969_(items, location.localSlot, count);
        if (!stack.m_41619_()) {
            saveCoreStorage(location.coreSlot, phaseCoreItem, coreStack, items);
            super.m_6596_();
            sendUpdate();
        }
        return stack;
    }

    /**
     * Takes the slot's whole stack with m_18966_, following the same save rules as m_7407_.
     */
    @Override
    public ItemStack m_8016_(int index) {
        StorageLocation location = getStorageLocation(index);
        if (location == null) {
            return ItemStack.f_41583_;
        }

        ItemStack coreStack = coreItems.get(location.coreSlot);
        if (!(coreStack.m_41720_() instanceof PhaseCoreItem phaseCoreItem)) {
            return ItemStack.f_41583_;
        }

        NonNullList<ItemStack> items = getCoreStorage(location.coreSlot);
        if (items == null) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = ContainerHelper.m_18966_(items, location.localSlot);
        if (!stack.m_41619_()) {
            saveCoreStorage(location.coreSlot, phaseCoreItem, coreStack, items);
            super.m_6596_();
            sendUpdate();
        }
        return stack;
    }

    /**
     * Writes to indices outside the installed range, or to a slot without a PhaseCoreItem, are
     * dropped without notice. The count cap changes the passed stack object itself.
     */
    @Override
    public void m_6836_(int index, ItemStack stack) {
        StorageLocation location = getStorageLocation(index);
        if (location == null) {
            return;
        }

        ItemStack coreStack = coreItems.get(location.coreSlot);
        if (!(coreStack.m_41720_() instanceof PhaseCoreItem phaseCoreItem)) {
            return;
        }

        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        NonNullList<ItemStack> items = getCoreStorage(location.coreSlot);
        if (items == null) {
            return;
        }

        items.set(location.localSlot, stack);
        saveCoreStorage(location.coreSlot, phaseCoreItem, coreStack, items);
        super.m_6596_();
        sendUpdate();
    }

    @Override
    public void m_6596_() {
        // For callers outside: a stack read through m_8020_ may have been changed in place, so
        // every cached list is written back to its core item before the change is marked and sent
        // to clients. This class's own changes save their core themselves and call super.m_6596_.
        for (int coreSlot = 0; coreSlot < CORE_SLOT_COUNT; coreSlot++) {
            // Only core slots with a loaded cache are written back, since a null entry has no
            // in-memory copy that could differ.
            if (coreStorageCache[coreSlot] != null && coreItems.get(coreSlot).m_41720_() instanceof PhaseCoreItem phaseCoreItem) {
                phaseCoreItem.setStoredItems(coreItems.get(coreSlot), coreStorageCache[coreSlot]);
            }
        }
        super.m_6596_();
        sendUpdate();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Fails once the block entity at f_58858_ is no longer this one. After that, m_20275_ for
        // the block centre must be at most 64.
        if (f_58857_ == null || f_58857_.m_7702_(f_58858_) != this) {
            return false;
        }

        return player.m_20275_(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int index, ItemStack stack) {
        // Accepts any stack for an installed index. The item type is not checked here.
        return index >= 0 && index < getInstalledCapacity();
    }

    @Override
    public void m_6211_() {
        // Gives each installed core a fresh list of getStorageSlots entries, writes it into the
        // core and caches it. Core slots not holding a PhaseCoreItem are left as they are.
        for (int i = 0; i < coreItems.size(); i++) {
            ItemStack coreStack = coreItems.get(i);
            if (!(coreStack.m_41720_() instanceof PhaseCoreItem phaseCoreItem)) {
                continue;
            }

            NonNullList<ItemStack> items = NonNullList.m_122780_(phaseCoreItem.getStorageSlots(), ItemStack.f_41583_);
            coreStorageCache[i] = items;
            phaseCoreItem.setStoredItems(coreStack, items);
        }
        super.m_6596_();
        sendUpdate();
    }

    @Override
    public int m_6893_() {
        // The same 64 is the cap that m_6836_ applies to stacks it stores.
        return 64;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag coreTag = new CompoundTag();
        ContainerHelper.m_18973_(coreTag, coreItems);
        tag.m_128365_("CoreItems", coreTag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The list is rebuilt to exactly CORE_SLOT_COUNT entries before m_18980_ fills it, so
        // every saved slot index has a place. The caches are then cleared because the core stacks
        // are new. Migration runs last so that getInstalledCapacity sees the loaded cores.
        coreItems.clear();
        while (coreItems.size() < CORE_SLOT_COUNT) {
            coreItems.add(ItemStack.f_41583_);
        }

        ContainerHelper.m_18980_(tag.m_128469_("CoreItems"), coreItems);
        invalidateAllCoreStorage();
        if (tag.m_128441_("StoredItems")) {
            migrateLegacyStoredItems(tag.m_128469_("StoredItems"));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Acts only when a level is present and f_46443_ is not set. The same state is passed as both
     * old and new, with flag 3.
     */
    private void sendUpdate() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    @Nullable
    private NonNullList<ItemStack> getCoreStorage(int coreSlot) {
        if (coreSlot < 0 || coreSlot >= coreItems.size()) {
            return null;
        }

        ItemStack coreStack = coreItems.get(coreSlot);
        if (!(coreStack.m_41720_() instanceof PhaseCoreItem phaseCoreItem)) {
            return null;
        }

        NonNullList<ItemStack> items = coreStorageCache[coreSlot];
        if (items == null || items.size() != phaseCoreItem.getStorageSlots()) {
            items = phaseCoreItem.getStoredItems(coreStack);
            coreStorageCache[coreSlot] = items;
        }
        return items;
    }

    /**
     * Writes the list into the core and caches that same list object, so later reads through
     * m_8020_ return its entries.
     */
    private void saveCoreStorage(int coreSlot, PhaseCoreItem phaseCoreItem, ItemStack coreStack, NonNullList<ItemStack> items) {
        phaseCoreItem.setStoredItems(coreStack, items);
        coreStorageCache[coreSlot] = items;
    }

    private void invalidateCoreStorage(int coreSlot) {
        if (coreSlot >= 0 && coreSlot < coreStorageCache.length) {
            coreStorageCache[coreSlot] = null;
        }
    }

    private void invalidateAllCoreStorage() {
        for (int i = 0; i < coreStorageCache.length; i++) {
            coreStorageCache[i] = null;
        }
    }

    // Moves items saved in the old flat "StoredItems" tag into the installed cores,
    // installing a quantum core first when none is present.
    private void migrateLegacyStoredItems(CompoundTag legacyTag) {
        // The whole legacy tag is read into a list of MAX_STORAGE_SLOT_COUNT entries. The method
        // returns early when every entry passes m_41619_.
        NonNullList<ItemStack> legacy = NonNullList.m_122780_(MAX_STORAGE_SLOT_COUNT, ItemStack.f_41583_);
        ContainerHelper.m_18980_(legacyTag, legacy);
        if (legacy.stream().noneMatch(stack -> !stack.m_41619_())) {
            return;
        }

        if (getInstalledCapacity() == 0) {
            // No cache needs clearing here, because m_142466_ cleared all of them just before
            // migration.
            coreItems.set(0, AtomCraftItems.PHASE_CORE_QUANTUM.get().m_7968_());
        }

        int migrateCount = Math.min(getInstalledCapacity(), legacy.size());
        for (int i = 0; i < migrateCount; i++) {
            if (!legacy.get(i).m_41619_()) {
                m_6836_(i, legacy.get(i).m_41777_());
            }
        }
    }

    // Maps a flat container index onto the installed core holding it and the slot inside that core.
    @Nullable
    private StorageLocation getStorageLocation(int index) {
        // For example, with cores of 27 and 54 slots in core slots 0 and 2 and slot 1 empty, index
        // 30 passes slot 0, which covers 0 to 26, leaving 3. It skips slot 1 and maps to
        // StorageLocation(2, 3).
        if (index < 0 || index >= getInstalledCapacity()) {
            return null;
        }

        int remaining = index;
        for (int coreSlot = 0; coreSlot < coreItems.size(); coreSlot++) {
            ItemStack coreStack = coreItems.get(coreSlot);
            if (!(coreStack.m_41720_() instanceof PhaseCoreItem phaseCoreItem)) {
                continue;
            }

            int slots = phaseCoreItem.getStorageSlots();
            if (remaining < slots) {
                return new StorageLocation(coreSlot, remaining);
            }
            remaining -= slots;
        }

        return null;
    }

    /**
     * Pairs the index into coreItems with the position inside that core's stored list.
     */
    private record StorageLocation(int coreSlot, int localSlot) {
    }
}
