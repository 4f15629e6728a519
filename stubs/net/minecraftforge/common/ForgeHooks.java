// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraftforge.common;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public class ForgeHooks {
    private static Map<Item, Integer> vanillaFuel;

    /** The item's own getBurnTime when it gives one (>= 0), else the vanilla fuel table; 0 = not fuel. */
    public static int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        if (stack.m_41619_()) {
            return 0;
        }
        int own = stack.m_41720_().getBurnTime(stack, recipeType);
        // Unlike Forge, no burn-time event is posted, and the fallback table below lists only a
        // few items, not the furnace's vanilla fuel map.
        return own >= 0 ? own : fuelTable().getOrDefault(stack.m_41720_(), 0);
    }

    private static synchronized Map<Item, Integer> fuelTable() {
        if (vanillaFuel == null) {
            vanillaFuel = Map.ofEntries(
                    Map.entry(Items.f_42413_, 1600),
                    Map.entry(Items.f_42647_, 300), Map.entry(Items.f_42700_, 300), Map.entry(Items.f_42753_, 300),
                    Map.entry(Items.f_42794_, 300), Map.entry(Items.f_42795_, 300), Map.entry(Items.f_42796_, 300),
                    Map.entry(Items.f_220174_, 300), Map.entry(Items.f_271154_, 300),
                    Map.entry(Items.f_41837_, 300), Map.entry(Items.f_41838_, 300), Map.entry(Items.f_41839_, 300),
                    Map.entry(Items.f_41840_, 300), Map.entry(Items.f_41841_, 300), Map.entry(Items.f_41842_, 300),
                    Map.entry(Items.f_220179_, 300), Map.entry(Items.f_271090_, 300),
                    Map.entry(Items.f_42398_, 100), Map.entry(Items.f_42799_, 100));
        }
        return vanillaFuel;
    }
}
