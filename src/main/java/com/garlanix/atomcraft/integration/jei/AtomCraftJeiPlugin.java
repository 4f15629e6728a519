/*
 * Registers with JEI a recipe transfer handler so that crafting recipes shown in JEI can be moved
 * into the phase storage menu. The plugin is identified by atomcraft:jei_plugin.
 */
package com.garlanix.atomcraft.integration.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class AtomCraftJeiPlugin implements IModPlugin {
    private static final ResourceLocation ID = new ResourceLocation("atomcraft", "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return ID;
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        IRecipeTransferHandlerHelper helper = registration.getTransferHelper();
        // The handler is bound only to the vanilla crafting recipe type and receives the transfer
        // helper from this registration.
        registration.addRecipeTransferHandler(new PhaseTerminalRecipeTransferHandler(helper), RecipeTypes.CRAFTING);
    }
}
