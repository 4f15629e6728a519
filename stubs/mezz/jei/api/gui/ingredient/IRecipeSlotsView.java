// Stand-in for JEI, written for AtomCraft.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
