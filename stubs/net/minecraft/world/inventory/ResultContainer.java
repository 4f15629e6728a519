// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** One slot holding a crafting result; removing takes the whole stack. */
public class ResultContainer implements Container {
    /**
     * Unlike Minecraft's ResultContainer, this keeps no record of the recipe used.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(1, ItemStack.f_41583_);

    public int m_6643_() {
        return 1;
    }

    public boolean m_7983_() {
        return items.get(0).m_41619_();
    }

    public ItemStack m_8020_(int slot) {
        return items.get(0);
    }

    public ItemStack m_7407_(int slot, int amount) {
        return ContainerHelper.m_18966_(items, 0);
    }

    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, 0);
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(0, stack);
    }

    public void m_6596_() {
    }

    public boolean m_6542_(Player player) {
        return true;
    }

    public void m_6211_() {
        items.clear();
    }
}
