// Stand-in for JEI, written for AtomCraft.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.resources.ResourceLocation;

/**
 * JEI's real plugin interface has many more default registration hooks; this one only has the
 * transfer-handler hook.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
    }
}
