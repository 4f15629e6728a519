// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

/** Accepts stacks of any of its items (tags ignored); the empty ingredient accepts only an empty stack. */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** of */
    public static Ingredient m_43927_(ItemStack... stacks) {
        ItemStack[] items = Arrays.stream(stacks).filter(stack -> !stack.m_41619_()).toArray(ItemStack[]::new);
        return items.length == 0 ? EMPTY : new Ingredient(items);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (items.length == 0) {
            return stack == null || stack.m_41619_();
        }
        return stack != null && Arrays.stream(items).anyMatch(item -> stack.m_150930_(item.m_41720_()));
    }

    /** isEmpty */
    public boolean m_43947_() {
        return items.length == 0;
    }
}
