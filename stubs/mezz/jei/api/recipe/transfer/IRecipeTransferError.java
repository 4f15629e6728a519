// Stand-in for JEI, written for AtomCraft.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}
