/*
 * Turns fuel items into phase batteries. Each inserted item adds its Forge burn time to a stored
 * tick count, and each full 3200 ticks is taken off and dropped as one battery above the block.
 * The leftover count is kept between insertions, saved in the tag, and reported to the player as a
 * percentage.
 */
package com.garlanix.atomcraft.block.entity;

import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.registry.AtomCraftSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

public class PhaseChargerBlockEntity extends BlockEntity {
    public static final int TICKS_PER_BATTERY = 3200;

    /**
     * Below TICKS_PER_BATTERY whenever insertFuel returns, since the loop there drains every full
     * battery's worth.
     */
    private int storedTicks;

    public PhaseChargerBlockEntity(BlockPos pos, BlockState state) {
        super(AtomCraftBlockEntities.PHASE_CHARGER.get(), pos, state);
    }

    /**
     * Returns false and leaves the stack untouched for phase batteries and for items without
     * positive burn time. Otherwise one item is consumed, and the container it leaves, such as the
     * bucket of a lava bucket, goes back to the player.
     */
    public boolean insertFuel(Player player, ItemStack stack) {
        if (stack.m_150930_(AtomCraftItems.PHASE_BATTERY.get())) {
            return false;
        }

        int burnTicks = ForgeHooks.getBurnTime(stack, null);
        if (burnTicks <= 0) {
            return false;
        }

        ItemStack container = stack.getCraftingRemainingItem();
        stack.m_41774_(1);
        if (!container.m_41619_()) {
            player.m_150109_().m_150079_(container);
        }
        // A store of 3000 ticks plus a 1600-tick item gives 4600, so the loop below drops one
        // battery and keeps 1400.
        storedTicks += burnTicks;
        m_6596_();

        if (f_58857_ != null) {
            f_58857_.m_5594_(null, m_58899_(), AtomCraftSounds.MACHINE_HUM.get(), SoundSource.BLOCKS, 0.30F, 1.25F);
        }

        // A while loop rather than an if, so an item worth several batteries drops them all at
        // once.
        while (storedTicks >= TICKS_PER_BATTERY) {
            storedTicks -= TICKS_PER_BATTERY;
            ItemStack battery = new ItemStack(AtomCraftItems.PHASE_BATTERY.get());
            if (f_58857_ != null) {
                Containers.m_18992_(f_58857_, m_58899_().m_123341_() + 0.5D, m_58899_().m_123342_() + 1.1D, m_58899_().m_123343_() + 0.5D, battery);
                f_58857_.m_5594_(null, m_58899_(), AtomCraftSounds.MACHINE_CLANK.get(), SoundSource.BLOCKS, 0.45F, 1.30F);
            }
        }

        reportCharge(player);
        return true;
    }

    public void reportCharge(Player player) {
        // Uses float math and then truncates: 1400 stored ticks gives 1400 * 100 / 3200 = 43.75,
        // shown as 43%.
        int percent = (int) ((storedTicks * 100.0F) / TICKS_PER_BATTERY);
        player.m_5661_(Component.m_237113_("Phase Charger: " + percent + "% toward next battery").m_130940_(ChatFormatting.AQUA), true);
    }

    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("StoredTicks", storedTicks);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        storedTicks = tag.m_128451_("StoredTicks");
    }
}
