// Stand-in for JEI, written for AtomCraft.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** A JEI recipe category's type, told apart by its id. */
public final class RecipeType<T> {
    private final ResourceLocation uid;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return uid.toString();
    }
}
