/*
 * Moves a server-side player between the MINIVERSE level and the level keyed by Level.f_46428_. It
 * remembers, in the stack's tag, the last block position in each of those two levels, so a return
 * trip lands where the player left. The override taking level, player and hand first records the
 * current position. It then picks the other level with getTargetLevel, picks the landing column
 * with getTargetPos, and lifts that column's height with findSafeSpawn before moving the player.
 * The stored-position helpers share six int tag keys, three per level, and positions in any third
 * level are never recorded.
 */
package com.garlanix.atomcraft.item;

import com.garlanix.atomcraft.AtomCraftMod;
import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class MiniverseCatalystItem extends AtomCraftMaterialItem {
    /**
     * Each level has its own X/Y/Z triple, so storing the position in one level never overwrites
     * the point saved for the other. getStoredPosition only answers when all three keys of a
     * triple exist.
     */
    private static final String TAG_OVERWORLD_X = "atomcraft_catalyst_overworld_x";
    private static final String TAG_OVERWORLD_Y = "atomcraft_catalyst_overworld_y";
    private static final String TAG_OVERWORLD_Z = "atomcraft_catalyst_overworld_z";
    private static final String TAG_MINIVERSE_X = "atomcraft_catalyst_miniverse_x";
    private static final String TAG_MINIVERSE_Y = "atomcraft_catalyst_miniverse_y";
    private static final String TAG_MINIVERSE_Z = "atomcraft_catalyst_miniverse_z";

    public MiniverseCatalystItem(Item.Properties properties, String description) {
        super(properties, description);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_36335_().m_41524_(this, 40);

        // Everything after this check needs a ServerPlayer; any other player gets a result built
        // from level.m_5776_(), with nothing stored or moved.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // This runs before the target is chosen. The write goes to the current level's keys while
        // getTargetPos reads the other level's keys, so the two never collide, and the position is
        // kept even if the target level turns out to be missing below.
        storeCurrentPosition(stack, serverPlayer);
        ServerLevel targetLevel = getTargetLevel(serverPlayer);
        // A null level means the server did not return the requested key; the log lists the levels
        // it does hold so the absent one can be spotted.
        if (targetLevel == null) {
            serverPlayer.m_213846_(Component.m_237115_("message.atomcraft.miniverse_missing").m_130940_(ChatFormatting.RED));
            AtomCraftMod.LOGGER.warn("Miniverse catalyst failed for {}. Loaded levels: {}", serverPlayer.m_36316_().getName(), describeLevels(serverPlayer));
            return InteractionResultHolder.m_19100_(stack);
        }

        // The stored or fallback position is only a starting column: findSafeSpawn may move it up
        // but never sideways.
        BlockPos target = findSafeSpawn(targetLevel, getTargetPos(serverPlayer, targetLevel, stack));
        // Adding 0.5 to X and Z puts the player in the middle of the block column rather than on
        // its corner.
        serverPlayer.m_8999_(targetLevel, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, serverPlayer.m_146908_(), serverPlayer.m_146909_());
        targetLevel.m_5594_(null, target, SoundEvents.f_11736_, SoundSource.PLAYERS, 0.4F, 1.25F);
        targetLevel.m_8767_(ParticleTypes.f_123810_, target.m_123341_() + 0.5, target.m_123342_() + 1.1, target.m_123343_() + 0.5, 20, 0.6, 0.8, 0.6, 0.02);
        // Only arrivals in the miniverse pass the target position to m_9158_; trips back to the
        // other level leave that untouched.
        if (targetLevel.m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            serverPlayer.m_9158_(AtomCraftDimensions.MINIVERSE, target, 0.0F, true, false);
        }
        AtomCraftMod.LOGGER.info("Miniverse catalyst teleported {} to {}", serverPlayer.m_36316_().getName(), targetLevel.m_46472_().m_135782_());
        return InteractionResultHolder.m_19092_(stack, false);
    }

    /**
     * From the miniverse the destination is Level.f_46428_; from every other level, including ones
     * whose positions are never recorded, it is the miniverse.
     */
    private static ServerLevel getTargetLevel(ServerPlayer player) {
        if (player.m_284548_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            return player.f_8924_.m_129880_(Level.f_46428_);
        }
        return player.f_8924_.m_129880_(AtomCraftDimensions.MINIVERSE);
    }

    /**
     * For the miniverse the fallback order is the stored miniverse point, then
     * targetLevel.m_220360_(). For the other level it is the stored point, then the player's
     * m_8961_() position (only when m_8963_() equals Level.f_46428_), then
     * targetLevel.m_220360_().
     */
    private static BlockPos getTargetPos(ServerPlayer player, ServerLevel targetLevel, ItemStack stack) {
        if (targetLevel.m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            BlockPos stored = getStoredPosition(stack, AtomCraftDimensions.MINIVERSE.m_135782_());
            if (stored != null) return stored;
            return targetLevel.m_220360_();
        }
        BlockPos stored = getStoredPosition(stack, Level.f_46428_.m_135782_());
        if (stored != null) return stored;
        BlockPos respawn = player.m_8961_();
        if (respawn != null && player.m_8963_().equals(Level.f_46428_)) {
            return respawn;
        }
        return targetLevel.m_220360_();
    }

    /**
     * Joins the location of every loaded level for the warning, adding ", " before each entry
     * except the first.
     */
    private static String describeLevels(ServerPlayer player) {
        StringBuilder builder = new StringBuilder();
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            if (!builder.isEmpty()) {
                builder.append(", ");
            }
            builder.append(level.m_46472_().m_135782_());
        }
        return builder.toString();
    }

    /**
     * Writes only when the player stands in one of the two known levels; anywhere else no keys are
     * written.
     */
    private static void storeCurrentPosition(ItemStack stack, ServerPlayer player) {
        ResourceLocation dimension = player.m_284548_().m_46472_().m_135782_();
        BlockPos pos = player.m_20183_();
        CompoundTag tag = stack.m_41784_();
        if (dimension.equals(Level.f_46428_.m_135782_())) {
            tag.m_128405_(TAG_OVERWORLD_X, pos.m_123341_());
            tag.m_128405_(TAG_OVERWORLD_Y, pos.m_123342_());
            tag.m_128405_(TAG_OVERWORLD_Z, pos.m_123343_());
        } else if (dimension.equals(AtomCraftDimensions.MINIVERSE.m_135782_())) {
            tag.m_128405_(TAG_MINIVERSE_X, pos.m_123341_());
            tag.m_128405_(TAG_MINIVERSE_Y, pos.m_123342_());
            tag.m_128405_(TAG_MINIVERSE_Z, pos.m_123343_());
        }
    }

    /**
     * Reads with m_41783_ and returns null when there is no tag, when the location matches neither
     * level, or when any of the three keys is absent, which lets getTargetPos fall through to its
     * next choice.
     */
    private static BlockPos getStoredPosition(ItemStack stack, ResourceLocation dimension) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return null;
        }
        if (dimension.equals(Level.f_46428_.m_135782_()) && tag.m_128441_(TAG_OVERWORLD_X) && tag.m_128441_(TAG_OVERWORLD_Y) && tag.m_128441_(TAG_OVERWORLD_Z)) {
            return new BlockPos(tag.m_128451_(TAG_OVERWORLD_X), tag.m_128451_(TAG_OVERWORLD_Y), tag.m_128451_(TAG_OVERWORLD_Z));
        }
        if (dimension.equals(AtomCraftDimensions.MINIVERSE.m_135782_()) && tag.m_128441_(TAG_MINIVERSE_X) && tag.m_128441_(TAG_MINIVERSE_Y) && tag.m_128441_(TAG_MINIVERSE_Z)) {
            return new BlockPos(tag.m_128451_(TAG_MINIVERSE_X), tag.m_128451_(TAG_MINIVERSE_Y), tag.m_128451_(TAG_MINIVERSE_Z));
        }
        return null;
    }

    /**
     * Scans straight up at the fixed X and Z from start's Y, clamped to at least level.m_141937_()
     * + 1, checking at most 16 heights and stopping two below level.m_151558_(). For example, with
     * m_141937_() returning -64, m_151558_() returning 320 and a start Y of 70, minY is 70, maxY
     * is 86 and Y 70 to 85 are tried. If none pass, or maxY is not above minY, it returns minY + 1
     * without any check.
     */
    private static BlockPos findSafeSpawn(ServerLevel level, BlockPos start) {
        int x = start.m_123341_();
        int z = start.m_123343_();
        int minY = Math.max(level.m_141937_() + 1, start.m_123342_());
        int maxY = Math.min(level.m_151558_() - 2, minY + 16);
        for (int y = minY; y < maxY; y++) {
            BlockPos candidate = new BlockPos(x, y, z);
            if (isSafe(level, candidate)) {
                return candidate;
            }
        }
        return new BlockPos(x, minY + 1, z);
    }

    /**
     * A spot passes when the floor state at pos.m_7495_() is not m_60795_() and passes
     * m_280555_(), and the states at pos and at pos.m_7494_() both have shapes for which
     * m_83281_() holds.
     */
    private static boolean isSafe(ServerLevel level, BlockPos pos) {
        BlockState floor = level.m_8055_(pos.m_7495_());
        return !floor.m_60795_()
                && floor.m_280555_()
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_();
    }
}
