/*
 * Stores up to storageSlots item stacks inside a host stack's tag, split into pages of at most
 * PAGE_SLOTS entries. Every accessor decodes the full list with getStoredItems and changes it in
 * memory. When something changed, it writes every page back through saveStoredItems, so the tag is
 * the only state and nothing is cached between calls. Out-of-range slot indexes are ignored or
 * answered with the filler stack ItemStack.f_41583_, and the tooltip adds slot and item counts.
 */
package com.garlanix.atomcraft.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class PhaseCoreItem extends AtomCraftMaterialItem {
    private static final String STORED_ITEMS_TAG = "StoredItems";
    /**
     * A saved slot index is a single byte, so slots are saved in pages of 256: slots 0-255 under
     * STORED_ITEMS_TAG, 256-511 under "StoredItems1", and so on.
     */
    private static final int PAGE_SLOTS = 256;
    /**
     * Fixed per item instance and used as the length of every list this class builds and saves.
     */
    private final int storageSlots;

    public PhaseCoreItem(Item.Properties properties, String description, int storageSlots) {
        super(properties, description);
        this.storageSlots = storageSlots;
    }

    public int getStorageSlots() {
        return storageSlots;
    }

    public NonNullList<ItemStack> getStoredItems(ItemStack stack) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(storageSlots, ItemStack.f_41583_);
        CompoundTag tag = stack.m_41783_();
        // Pages start at 0, 256, 512 and so on. With 300 slots, the first page holds 256 entries
        // under "StoredItems" and the second holds 44 under "StoredItems1". With no tag the loop
        // is skipped and every slot stays the filler stack.
        for (int start = 0; tag != null && start < storageSlots; start += PAGE_SLOTS) {
            NonNullList<ItemStack> page = NonNullList.m_122780_(Math.min(PAGE_SLOTS, storageSlots - start), ItemStack.f_41583_);
            ContainerHelper.m_18980_(tag.m_128469_(pageTag(start)), page);
            for (int slot = 0; slot < page.size(); slot++) {
                items.set(start + slot, page.get(slot));
            }
        }
        return items;
    }

    public ItemStack getStoredItem(ItemStack stack, int slot) {
        // Returns the filler rather than throwing for an index outside 0 to storageSlots - 1.
        if (slot < 0 || slot >= storageSlots) {
            return ItemStack.f_41583_;
        }
        return getStoredItems(stack).get(slot);
    }

    public void setStoredItem(ItemStack stack, int slot, ItemStack storedStack) {
        // An out-of-range slot is dropped silently; otherwise the whole list is loaded and
        // rewritten for this one slot.
        if (slot < 0 || slot >= storageSlots) {
            return;
        }
        NonNullList<ItemStack> items = getStoredItems(stack);
        items.set(slot, storedStack);
        saveStoredItems(stack, items);
    }

    public ItemStack removeStoredItem(ItemStack stack, int slot, int amount) {
        if (slot < 0 || slot >= storageSlots) {
            return ItemStack.f_41583_;
        }
        NonNullList<ItemStack> items = getStoredItems(stack);
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        // Writes back only when the taken stack does not pass m_41619_(), the same test
        // getUsedSlotCount uses for an unused slot, so a removal that takes nothing leaves the tag
        // alone.
        if (!removed.m_41619_()) {
            saveStoredItems(stack, items);
        }
        return removed;
    }

    public ItemStack removeStoredItemNoUpdate(ItemStack stack, int slot) {
        if (slot < 0 || slot >= storageSlots) {
            return ItemStack.f_41583_;
        }
        NonNullList<ItemStack> items = getStoredItems(stack);
        // Unlike removeStoredItem, this takes no amount and hands the slot to
        // ContainerHelper.m_18966_; it writes back under the same condition.
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            saveStoredItems(stack, items);
        }
        return removed;
    }

    public void clearStoredItems(ItemStack stack) {
        saveStoredItems(stack, NonNullList.m_122780_(storageSlots, ItemStack.f_41583_));
    }

    public void setStoredItems(ItemStack stack, NonNullList<ItemStack> storedItems) {
        // Pads with the filler or truncates to exactly storageSlots: with 9 slots, a 12-entry
        // input keeps its first 9 and a 4-entry input gets 5 filler slots.
        NonNullList<ItemStack> normalized = NonNullList.m_122780_(storageSlots, ItemStack.f_41583_);
        for (int slot = 0; slot < Math.min(storageSlots, storedItems.size()); slot++) {
            normalized.set(slot, storedItems.get(slot));
        }
        saveStoredItems(stack, normalized);
    }

    public int getUsedSlotCount(ItemStack stack) {
        int used = 0;
        for (ItemStack storedStack : getStoredItems(stack)) {
            if (!storedStack.m_41619_()) {
                used++;
            }
        }
        return used;
    }

    /**
     * Sums m_41613_() across all slots, so two stacks of 32 report 64 while getUsedSlotCount
     * reports 2.
     */
    public int getStoredItemCount(ItemStack stack) {
        int count = 0;
        for (ItemStack storedStack : getStoredItems(stack)) {
            count += storedStack.m_41613_();
        }
        return count;
    }

    /**
     * Replaces each previous page compound instead of merging into it.
     */
    private void saveStoredItems(ItemStack stack, NonNullList<ItemStack> storedItems) {
        CompoundTag tag = stack.m_41784_();
        // Only pages covering storedItems.size() are written. Every caller passes exactly
        // storageSlots entries, so the same page keys are always overwritten.
        for (int start = 0; start < storedItems.size(); start += PAGE_SLOTS) {
            NonNullList<ItemStack> page = NonNullList.m_122780_(Math.min(PAGE_SLOTS, storedItems.size() - start), ItemStack.f_41583_);
            for (int slot = 0; slot < page.size(); slot++) {
                page.set(slot, storedItems.get(start + slot));
            }
            CompoundTag storedTag = new CompoundTag();
            ContainerHelper.m_18973_(storedTag, page);
            tag.m_128365_(pageTag(start), storedTag);
        }
    }

    private static String pageTag(int start) {
        // Start 0 maps to the plain key and later pages append start / PAGE_SLOTS, so 256 gives
        // "StoredItems1" and 512 gives "StoredItems2"; start must be a multiple of PAGE_SLOTS.
        return start == 0 ? STORED_ITEMS_TAG : STORED_ITEMS_TAG + start / PAGE_SLOTS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
        // Each of the two count lines below decodes the full storage again.
        super.m_7373_(stack, level, tooltipComponents, flag);
        tooltipComponents.add(Component.m_237113_("Storage Slots: +" + storageSlots).m_130940_(ChatFormatting.AQUA));
        tooltipComponents.add(Component.m_237113_("Used Slots: " + getUsedSlotCount(stack)).m_130940_(ChatFormatting.DARK_AQUA));
        tooltipComponents.add(Component.m_237113_("Stored Items: " + getStoredItemCount(stack)).m_130940_(ChatFormatting.GRAY));
    }
}
