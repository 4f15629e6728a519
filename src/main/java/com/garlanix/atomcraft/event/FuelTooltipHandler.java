/*
 * Client-side tooltip hook that appends a dark aqua, translated fuel-value line to any item for
 * which the machine block entity reports a positive fuel value.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft", value = Dist.CLIENT)
public class FuelTooltipHandler {
    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        int fuel = SimpleAtomMachineBlockEntity.getFuelValue(event.getItemStack());
        // Zero or a negative value means the item is not fuel, so its tooltip is left unchanged.
        if (fuel <= 0) {
            return;
        }

        event.getToolTip().add(Component.m_237110_("tooltip.atomcraft.fuel_value", fuel)
                .m_130940_(ChatFormatting.DARK_AQUA));
    }
}
