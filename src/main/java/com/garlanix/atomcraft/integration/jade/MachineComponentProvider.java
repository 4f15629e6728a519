/*
 * Carries a machine's progress, fuel and overclock state from server to client for Jade tooltips.
 * appendServerData writes four values into a tag on the server, and appendTooltip reads the same
 * keys back from accessor.getServerData() on the client, so the key strings in both methods must
 * stay matched.
 */
package com.garlanix.atomcraft.integration.jade;

import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum MachineComponentProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    INSTANCE;

    private static final ResourceLocation UID = new ResourceLocation("atomcraft", "machine_status");

    @Override
    public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
        // A block whose entity is not a SimpleAtomMachineBlockEntity adds nothing, which leaves
        // the tag without acMaxProgress.
        if (accessor.getBlockEntity() instanceof SimpleAtomMachineBlockEntity machine) {
            tag.m_128405_("acProgress", machine.getProgressForJade());
            tag.m_128405_("acMaxProgress", machine.getMaxProgressForJade());
            tag.m_128405_("acBurn", machine.getBurnTimeForJade());
            tag.m_128379_("acOverclocked", machine.isOverclockedForJade());
        }
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag tag = accessor.getServerData();
        // Without machine data the tooltip gets no lines at all, not even the fuel line.
        if (!tag.m_128441_("acMaxProgress")) {
            return;
        }
        int progress = tag.m_128451_("acProgress");
        // Clamped to at least 1 so that a zero max cannot divide by zero in the percentage below.
        int maxProgress = Math.max(1, tag.m_128451_("acMaxProgress"));
        int burn = tag.m_128451_("acBurn");

        if (progress > 0) {
            // The percentage is computed in float and then truncated. For example, progress 30 of
            // 120 gives 25, and 119 of 120 gives 99.
            tooltip.add(Component.m_237110_("tooltip.atomcraft.jade_progress", (int) (100.0F * progress / maxProgress)));
        }
        tooltip.add(Component.m_237110_("tooltip.atomcraft.jade_fuel", burn));

        if (tag.m_128471_("acOverclocked")) {
            tooltip.add(Component.m_237115_("tooltip.atomcraft.jade_overclocked"));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
