/*
 * Lets JEI's transfer button fill a PhaseStorageMenu from a crafting recipe by asking the server
 * to do the work. The client-side handler only sends a TransferRecipeMessage holding the menu's
 * f_38840_ and the recipe's m_6423_(). getContainerClass, getMenuType and getRecipeType tell JEI
 * which open menu and which recipes this handler applies to.
 */
package com.garlanix.atomcraft.integration.jei;

import com.garlanix.atomcraft.menu.PhaseStorageMenu;
import com.garlanix.atomcraft.network.AtomCraftNetwork;
import com.garlanix.atomcraft.registry.AtomCraftMenus;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class PhaseTerminalRecipeTransferHandler implements IRecipeTransferHandler<PhaseStorageMenu, CraftingRecipe> {
    private final IRecipeTransferHandlerHelper helper;

    public PhaseTerminalRecipeTransferHandler(IRecipeTransferHandlerHelper helper) {
        this.helper = helper;
    }

    @Override
    public Class<? extends PhaseStorageMenu> getContainerClass() {
        return PhaseStorageMenu.class;
    }

    @Override
    public Optional<MenuType<PhaseStorageMenu>> getMenuType() {
        // Resolves the registered menu type on each call, so the menu registry must already be
        // filled when JEI asks.
        return Optional.of(AtomCraftMenus.PHASE_STORAGE_MENU.get());
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public IRecipeTransferError transferRecipe(PhaseStorageMenu menu, CraftingRecipe recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        // JEI also calls this with doTransfer false to decide whether the button is usable.
        // Returning null reports no error, so the button is offered for every crafting recipe.
        if (!doTransfer) {
            return null;
        }
        // maxTransfer is not passed on. This is the client's menu, so the recipe goes to the
        // server's menu, which pulls the ingredients and reports any that are missing.
        AtomCraftNetwork.CHANNEL.sendToServer(new AtomCraftNetwork.TransferRecipeMessage(menu.f_38840_, recipe.m_6423_()));
        // Null is returned before the server has answered, so JEI treats every sent transfer as
        // succeeded.
        return null;
    }
}
