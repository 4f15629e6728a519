// Stand-in for JEI, written for AtomCraft.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The registered recipe transfer handlers, and the transfer button of a recipe shown over the open screen. */
public final class RecipeTransfers implements IRecipeTransferRegistration {
    public static final RecipeTransfers INSTANCE = new RecipeTransfers();
    private final List<IRecipeTransferHandler<?, ?>> handlers = new ArrayList<>();

    @Override
    public IRecipeTransferHandlerHelper getTransferHelper() {
        return new IRecipeTransferHandlerHelper() { };
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
        handlers.add(handler);
    }

    /**
     * Presses the transfer button, as JEI does on the client: the handler for the open screen's (client) menu and
     * the recipe's type is asked with doTransfer false (an error keeps the button off), then with doTransfer true.
     * Returns the error, or null; IllegalStateException when no screen or handler fits (no button).
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <R> IRecipeTransferError pressTransferButton(RecipeType<R> type, R recipe) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!(minecraft.screen instanceof AbstractContainerScreen<?> screen)) {
            throw new IllegalStateException("No container screen is open");
        }
        AbstractContainerMenu menu = screen.getMenu();
        for (IRecipeTransferHandler<?, ?> found : handlers) {
            if (found.getRecipeType() == type && found.getContainerClass().isInstance(menu)) {
                IRecipeTransferHandler<AbstractContainerMenu, R> handler = (IRecipeTransferHandler<AbstractContainerMenu, R>) found;
                IRecipeSlotsView view = new IRecipeSlotsView() { };
                IRecipeTransferError error = handler.transferRecipe(menu, recipe, view, minecraft.player, false, false);
                return error != null ? error : handler.transferRecipe(menu, recipe, view, minecraft.player, false, true);
            }
        }
        throw new IllegalStateException("No recipe transfer handler for " + type + " in " + menu.getClass().getSimpleName());
    }
}
