// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Recipe, this stub declares no getSerializer or canCraftInDimensions.
 */
public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    /** assemble */
    ItemStack m_5874_(C container, RegistryAccess registryAccess);

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess registryAccess);

    /** getIngredients */
    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.create();
    }

    /** getRemainingItems: per container slot, the container its stack leaves behind */
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> remaining = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remaining.size(); i++) {
            remaining.set(i, container.m_8020_(i).getCraftingRemainingItem());
        }
        return remaining;
    }

    /** getId */
    ResourceLocation m_6423_();

    RecipeType<?> getType();
}
