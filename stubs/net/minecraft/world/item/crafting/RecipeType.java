// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item.crafting;

public class RecipeType<T extends Recipe<?>> {
    /** CRAFTING */
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>("crafting");
    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
