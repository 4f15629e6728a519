// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.IShapedRecipe;

/** A width x height pattern that matches anywhere in the grid, also mirrored left-right; other cells must be empty. */
public class ShapedRecipe implements CraftingRecipe, IShapedRecipe<CraftingContainer> {
    /**
     * Unlike Minecraft's ShapedRecipe, no group, category or showNotification flag is kept.
     */
    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        for (int dx = 0; dx <= grid.getWidth() - width; dx++) {
            for (int dy = 0; dy <= grid.getHeight() - height; dy++) {
                if (matchesAt(grid, dx, dy, false) || matchesAt(grid, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingContainer grid, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                int px = x - dx;
                int py = y - dy;
                Ingredient expected = Ingredient.EMPTY;
                if (px >= 0 && py >= 0 && px < width && py < height) {
                    expected = ingredients.get((mirrored ? width - 1 - px : px) + py * width);
                }
                if (!expected.test(grid.m_8020_(x + y * grid.getWidth()))) {
                    return false;
                }
            }
        }
        return true;
    }

    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public int getRecipeWidth() {
        return width;
    }

    /** getId */
    public ResourceLocation m_6423_() {
        return id;
    }
}
