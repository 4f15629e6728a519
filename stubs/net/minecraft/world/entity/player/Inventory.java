// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main (items), 36-39 armour (feet to head), 40 offhand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    /** selected */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return f_35977_ >= 0 && f_35977_ < 9 ? items.get(f_35977_) : ItemStack.f_41583_;
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.m_41619_() && ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()
                && existing.m_41613_() < m_6893_();
    }

    /** The selected slot, then the offhand (40), then the first matching stack with room. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) {
            return f_35977_;
        }
        if (hasRemainingSpaceForItem(m_8020_(40), stack)) {
            return 40;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts what fits into one slot; returns how many are left. */
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) {
            slot = getFreeSlot();
        }
        if (slot == -1) {
            return stack.m_41613_();
        }
        ItemStack existing = m_8020_(slot);
        int room = Math.min(stack.m_41741_(), m_6893_()) - (existing.m_41619_() ? 0 : existing.m_41613_());
        int moved = Math.min(stack.m_41613_(), room);
        if (moved <= 0) {
            return stack.m_41613_();
        }
        if (existing.m_41619_()) {
            m_6836_(slot, stack.m_255036_(moved));
        } else {
            existing.m_41769_(moved);
        }
        return stack.m_41613_() - moved;
    }

    /** add: merges into stacks with room, then empty slots; shrinks the stack; true when anything went in (creative takes all). */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        int before;
        // Unlike Minecraft, damaged stacks are merged like any other instead of going only to an
        // empty slot.
        do {
            before = stack.m_41613_();
            stack.m_41764_(addResource(stack));
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        if (stack.m_41613_() == before && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    /** placeItemBackInInventory: what does not fit is dropped at the player */
    public void m_150079_(ItemStack stack) {
        // Minecraft does not go through add here, so in creative mode this stub deletes whatever
        // does not fit, where Minecraft drops it at the player.
        m_36054_(stack);
        if (!stack.m_41619_()) {
            f_35978_.m_36176_(stack, false);
        }
    }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) {
                return list;
            }
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public int m_6643_() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean m_7983_() {
        return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::m_41619_));
    }

    @Override
    public ItemStack m_8020_(int index) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.f_41583_ : list.get(slot[0]);
    }

    @Override
    public ItemStack m_7407_(int index, int amount) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        return list == null || list.get(slot[0]).m_41619_() ? ItemStack.f_41583_ : ContainerHelper.m_18969_(list, slot[0], amount);
    }

    @Override
    public ItemStack m_8016_(int index) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = list.get(slot[0]);
        list.set(slot[0], ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        int[] slot = {index};
        NonNullList<ItemStack> list = compartment(slot);
        if (list != null) {
            list.set(slot[0], stack);
        }
    }

    /**
     * Empty here; Minecraft's setChanged increments the inventory's change counter.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return f_35978_.m_6084_() && player.distanceToSqr(f_35978_) <= 64.0D;
    }

    @Override
    public void m_6211_() {
        compartments.forEach(NonNullList::clear);
    }
}
