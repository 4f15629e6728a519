/*
 * Lets an empty-handed player pull pebbles from one specific block type by right-clicking it. A
 * per-player cooldown of 4 to 8 ticks, kept in persistent data, limits the rate.
 * StonePebbleSavedData tracks how many pebbles each position still holds, starting from a random 3
 * to 15. Each successful click gives one pebble and lowers the count, and at zero the block is
 * replaced and its entry is removed from the store.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.data.StonePebbleSavedData;
import com.garlanix.atomcraft.registry.AtomCraftItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft")
public class StoneGatheringHandler {
    private static final String LAST_PEBBLE_TIME = "atomcraft_last_pebble_time";
    private static final String PEBBLE_COOLDOWN_TICKS = "atomcraft_pebble_cooldown_ticks";
    /**
     * Inclusive cooldown bounds. Each successful gather rolls a new cooldown in this range for the
     * player's next click.
     */
    private static final int MIN_COOLDOWN_TICKS = 4;
    private static final int MAX_COOLDOWN_TICKS = 8;
    /**
     * Inclusive bounds for a position's pebble supply, rolled the first time that position is
     * gathered from.
     */
    private static final int MIN_PEBBLES = 3;
    private static final int MAX_PEBBLES = 15;

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!player.m_21205_().m_41619_()) {
            return;
        }

        BlockPos pos = event.getPos();
        Level level = event.getLevel();
        if (level.m_8055_(pos).m_60734_() != Blocks.f_50069_) {
            return;
        }

        // The client only swings and cancels. Cooldown, supply and drops are all decided on the
        // server.
        if (level.m_5776_()) {
            player.m_6674_(InteractionHand.MAIN_HAND);
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        CompoundTag data = player.getPersistentData();
        long now = serverLevel.m_46467_();
        long lastTick = data.m_128454_(LAST_PEBBLE_TIME);
        // A player with no stored cooldown uses the minimum. A missing last time reads as 0, so
        // the first click passes once game time is at least 4.
        long cooldownTicks = data.m_128441_(PEBBLE_COOLDOWN_TICKS)
                ? data.m_128454_(PEBBLE_COOLDOWN_TICKS)
                : MIN_COOLDOWN_TICKS;
        // During cooldown the click is still consumed with SUCCESS, so the block's normal
        // interaction does not run, but no pebble is given.
        if (now - lastTick < cooldownTicks) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        data.m_128356_(LAST_PEBBLE_TIME, now);
        // Example: nextInt(8 - 4 + 1) returns 0 to 4, giving a next cooldown of 4 to 8 ticks.
        data.m_128356_(PEBBLE_COOLDOWN_TICKS, MIN_COOLDOWN_TICKS + serverLevel.f_46441_.m_188503_(MAX_COOLDOWN_TICKS - MIN_COOLDOWN_TICKS + 1));

        StonePebbleSavedData store = StonePebbleSavedData.get(serverLevel);
        int pebblesLeft;
        // A position not yet in the store gets a fresh supply. With range 13, nextInt gives 0 to
        // 12, so the supply is 3 to 15.
        if (store.hasUses(pos)) {
            pebblesLeft = store.getRemainingUses(pos);
        } else {
            int range = MAX_PEBBLES - MIN_PEBBLES + 1;
            pebblesLeft = MIN_PEBBLES + serverLevel.f_46441_.m_188503_(range);
        }

        // The count is lowered for the pebble given now, so a fresh roll of 3 leaves 2 after the
        // first click.
        pebblesLeft -= 1;

        ItemStack pebble = new ItemStack(AtomCraftItems.PEBBLE.get(), 1);
        // A pebble the inventory cannot take is spawned as an item entity half a block above the
        // player's position.
        if (!player.m_150109_().m_36054_(pebble)) {
            serverLevel.m_7967_(new ItemEntity(serverLevel, player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), pebble));
        }

        serverLevel.m_5594_(null, pos, SoundEvents.f_12446_, SoundSource.BLOCKS, 0.8F, 1.0F);
        player.m_21011_(InteractionHand.MAIN_HAND, true);

        // The block is used up once its pebbles run out
        if (pebblesLeft <= 0) {
            // Removing the store entry after replacing the block means a matching block placed
            // here later gets a new random supply.
            serverLevel.m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
            store.remove(pos);
            serverLevel.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.BLOCKS, 0.9F, 1.0F);
        } else {
            // Otherwise the lowered count is written back, so it carries over between clicks.
            store.setRemainingUses(pos, pebblesLeft);
        }

        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
