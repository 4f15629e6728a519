/*
 * Adds extra wear to one specific pickaxe item when it breaks blocks in the miniverse, on the
 * server, for players who fail the checked mode test. The break handler only adds the wear to a
 * counter in the player's persistent data and records the selected hotbar slot. The END-phase
 * player tick then applies the total to the item in that slot and clears both keys.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft")
public class StonePickaxeDurabilityHandler {
    private static final String EXTRA_DAMAGE_KEY = "atomcraft_miniverse_stone_pick_extra_damage";
    private static final String EXTRA_DAMAGE_SLOT_KEY = "atomcraft_miniverse_stone_pick_slot";

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_9236_().m_5776_() || player.m_7500_()) {
            return;
        }

        if (!player.m_9236_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            return;
        }

        ItemStack tool = player.m_21205_();
        if (!tool.m_150930_(Items.f_42427_)) {
            return;
        }

        BlockState state = event.getState();
        // Blocks caught by the first state check, and blocks whose strength value is 0 or below,
        // add no wear.
        if (state.m_60795_() || state.m_60800_(event.getLevel(), event.getPos()) <= 0.0F) {
            return;
        }

        // Extra wear is stored and applied on the next player tick
        int extra = requiresHeavyStoneWear(state) ? 2 : 1;
        CompoundTag data = player.getPersistentData();
        data.m_128405_(EXTRA_DAMAGE_KEY, data.m_128451_(EXTRA_DAMAGE_KEY) + extra);
        // Only the latest slot is kept, so if breaks happen from different slots before the tick,
        // all pending wear lands on the last slot.
        data.m_128405_(EXTRA_DAMAGE_SLOT_KEY, player.m_150109_().f_35977_);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        if (player.m_9236_().m_5776_() || player.m_7500_()) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        int extraDamage = data.m_128451_(EXTRA_DAMAGE_KEY);
        if (extraDamage <= 0) {
            return;
        }

        int slot = data.m_128451_(EXTRA_DAMAGE_SLOT_KEY);
        // A slot outside the inventory size throws away the pending wear instead of reading out of
        // range.
        if (slot < 0 || slot >= player.m_150109_().m_6643_()) {
            data.m_128473_(EXTRA_DAMAGE_KEY);
            data.m_128473_(EXTRA_DAMAGE_SLOT_KEY);
            return;
        }

        ItemStack tool = player.m_150109_().m_8020_(slot);
        // If the item in that slot has changed, the wear is discarded. The callback runs only when
        // the damage breaks the item.
        if (tool.m_150930_(Items.f_42427_)) {
            tool.m_41622_(extraDamage, player, entity -> entity.m_21190_(InteractionHand.MAIN_HAND));
        }

        // Both keys are cleared whether or not damage was applied, so wear never carries over past
        // this tick.
        data.m_128473_(EXTRA_DAMAGE_KEY);
        data.m_128473_(EXTRA_DAMAGE_SLOT_KEY);
    }

    /**
     * Block types that cost 2 extra durability instead of 1.
     */
    private static boolean requiresHeavyStoneWear(BlockState state) {
        return state.m_60713_(Blocks.f_50069_)
                || state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50334_)
                || state.m_60713_(Blocks.f_50228_)
                || state.m_60713_(Blocks.f_50122_)
                || state.m_60713_(Blocks.f_152550_)
                || state.m_60713_(Blocks.f_152551_);
    }
}
