/*
 * Base item that adds two tooltip lines, a gray translated description from the key given at
 * construction and a blue AtomCraft label, ahead of whatever the inherited item tooltip adds.
 * ContinuityEngineItem and ExpeditionPackItem build on it.
 */
package com.garlanix.atomcraft.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class AtomCraftMaterialItem extends Item {
    private final String tooltipKey;

    public AtomCraftMaterialItem(Item.Properties properties, String tooltipKey) {
        super(properties);
        this.tooltipKey = tooltipKey;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("AtomCraft").m_130940_(ChatFormatting.BLUE));
        // Called last so the mod's own lines sit above any lines the parent adds.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
