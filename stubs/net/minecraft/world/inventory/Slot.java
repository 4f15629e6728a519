// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** container */
    public final Container f_40218_;
    /** slot: index in the container */
    public final int f_40219_;
    /** index in the menu, set by addSlot */
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.f_40219_ = slot;
        this.x = x;
        this.y = y;
    }

    /** onQuickCraft */
    public void m_40234_(ItemStack oldStack, ItemStack newStack) {
    }

    /** onTake */
    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(f_40219_);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** setByPlayer */
    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(f_40219_, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        f_40218_.m_6596_();
    }

    /** getMaxStackSize */
    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** remove */
    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(f_40219_, amount);
    }

    /** mayPickup */
    public boolean m_8010_(Player player) {
        return true;
    }

    /** isActive */
    public boolean m_6659_() {
        return true;
    }

    /** tryRemove: removes up to min(count, max) when the player may pick up (only the whole stack unless mayPlace accepts it); empty when nothing */
    public ItemStack tryRemove(int count, int max, Player player) {
        if (!m_8010_(player) || !m_5857_(m_7993_()) && max < m_7993_().m_41613_()) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = m_6201_(Math.min(count, max));
        if (!taken.m_41619_() && m_7993_().m_41619_()) {
            m_269060_(ItemStack.f_41583_);
        }
        return taken;
    }

    /** safeTake: tryRemove, then onTake */
    public ItemStack m_150647_(int count, int max, Player player) {
        ItemStack taken = tryRemove(count, max, player);
        if (!taken.m_41619_()) {
            m_142406_(player, taken);
        }
        return taken;
    }

    /** safeInsert: moves up to amount of stack into this slot; returns what is left of stack */
    public ItemStack m_150656_(ItemStack stack, int amount) {
        if (stack.m_41619_() || !m_5857_(stack)) {
            return stack;
        }
        ItemStack current = m_7993_();
        int moved = Math.min(Math.min(amount, stack.m_41613_()), getMaxStackSize(stack) - current.m_41613_());
        if (moved <= 0) {
            return stack;
        }
        if (current.m_41619_()) {
            m_269060_(stack.split(moved));
        } else if (ItemStack.m_150942_(current, stack)) {
            stack.m_41774_(moved);
            current.m_41769_(moved);
            m_269060_(current);
        }
        return stack;
    }
}
