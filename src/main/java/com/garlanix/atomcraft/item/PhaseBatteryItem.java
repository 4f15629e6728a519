/*
 * Material item whose fuel burn time is a fixed 3200 regardless of the stack or recipe type passed
 * in.
 */
package com.garlanix.atomcraft.item;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class PhaseBatteryItem extends AtomCraftMaterialItem {
    public PhaseBatteryItem(Item.Properties properties, String description) {
        super(properties, description);
    }

    @Override
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
        // Neither argument is read, so a null recipe type is accepted.
        return 3200;
    }
}
