/*
 * Reports the nearest buried cache position to a server-side player who is in the MINIVERSE level.
 * Cache positions are not read from the world. findNearestCache derives them per chunk from
 * level.m_7328_() and the chunk coordinates, within a ring around the level's m_220360_()
 * position, so every call with the same level value gives the same set. The override then shows
 * the coordinates, the rounded straight-line distance and a compass hint from directionTo.
 */
package com.garlanix.atomcraft.item;

import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ProspectorChartItem extends AtomCraftMaterialItem {
    /**
     * XORed into each chunk's seed after the SurveyModuleItem multipliers, so these rolls differ
     * from any other use of the same multipliers without this value.
     */
    private static final long CACHE_SALT = 0x4341434845L;
    /**
     * Half-width in blocks of the square of chunks searched; the ring check then narrows it to 150
     * to 755 blocks from start.
     */
    private static final int SCAN_RANGE = 800;

    public ProspectorChartItem(Item.Properties properties, String description) {
        super(properties, description);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_36335_().m_41524_(this, 60);
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        if (!serverPlayer.m_284548_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            serverPlayer.m_5661_(Component.m_237113_("The chart only resolves inside the miniverse.").m_130940_(ChatFormatting.DARK_AQUA), true);
            return InteractionResultHolder.m_19092_(stack, false);
        }

        ServerLevel miniverse = serverPlayer.m_284548_();
        BlockPos start = miniverse.m_220360_();
        // The ring is centred on m_220360_(), not on the player; only the choice of nearest cache
        // is measured from the player.
        BlockPos cache = findNearestCache(miniverse, start, serverPlayer.m_20183_());
        if (cache == null) {
            serverPlayer.m_5661_(Component.m_237113_("No buried cache signatures in range.").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19092_(stack, false);
        }

        double distance = Math.sqrt(serverPlayer.m_20183_().m_123331_(cache));
        serverPlayer.m_5661_(Component.m_237113_("Buried cache: " + cache.m_123341_() + ", " + cache.m_123342_() + ", " + cache.m_123343_() + " | " + Math.round(distance) + " blocks " + directionTo(serverPlayer.m_20183_(), cache))
                .m_130940_(ChatFormatting.GOLD), true);
        return InteractionResultHolder.m_19092_(stack, false);
    }

    private static BlockPos findNearestCache(ServerLevel level, BlockPos start, BlockPos from) {
        BlockPos nearest = null;
        double bestDistance = Double.MAX_VALUE;
        // With a start X of 0, minChunkX is -800 >> 4 = -50 and maxChunkX is 50, giving 101
        // columns. The arithmetic shift rounds negative coordinates down to the chunk that
        // contains them.
        int minChunkX = (start.m_123341_() - SCAN_RANGE) >> 4;
        int maxChunkX = (start.m_123341_() + SCAN_RANGE) >> 4;
        int minChunkZ = (start.m_123343_() - SCAN_RANGE) >> 4;
        int maxChunkZ = (start.m_123343_() + SCAN_RANGE) >> 4;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                int centerX = (chunkX << 4) + 8;
                int centerZ = (chunkZ << 4) + 8;
                // Measured from each chunk's centre block, so a chunk is kept or dropped as a
                // whole.
                double distanceFromStart = Math.sqrt((centerX - start.m_123341_()) * (centerX - start.m_123341_()) + (centerZ - start.m_123343_()) * (centerZ - start.m_123343_()));
                if (distanceFromStart < 150.0 || distanceFromStart > 755.0) {
                    continue;
                }
                // Each chunk in the ring rolls for a cache from the world seed
                RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ (chunkX * SurveyModuleItem.CHUNK_X_SEED) ^ (chunkZ * SurveyModuleItem.CHUNK_Z_SEED) ^ CACHE_SALT);
                if (random.m_188501_() > 0.05F) {
                    continue;
                }
                // The draws happen in X, Z, Y order after the 0.05 test, and reordering them
                // changes every cache position. X and Z start 5 blocks into the chunk and Y starts
                // at 22.
                int x = (chunkX << 4) + 5 + random.m_188503_(6);
                int z = (chunkZ << 4) + 5 + random.m_188503_(6);
                int y = 22 + random.m_188503_(12);
                BlockPos cache = new BlockPos(x, y, z);
                // Uses the same measure as the caller, which takes its square root. A tie keeps
                // the chunk visited first because the test is strict.
                double distance = from.m_123331_(cache);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    nearest = cache;
                }
            }
        }
        return nearest;
    }

    private static String directionTo(BlockPos from, BlockPos to) {
        int dx = to.m_123341_() - from.m_123341_();
        int dz = to.m_123343_() - from.m_123343_();
        // Offsets within 3 blocks either way count as none, so dx 2 and dz -10 yield "north", and
        // both within range yield "below you".
        String northSouth = dz < -3 ? "north" : dz > 3 ? "south" : "";
        String eastWest = dx < -3 ? "west" : dx > 3 ? "east" : "";
        if (!northSouth.isEmpty() && !eastWest.isEmpty()) {
            return northSouth + "-" + eastWest;
        }
        if (!northSouth.isEmpty()) {
            return northSouth;
        }
        if (!eastWest.isEmpty()) {
            return eastWest;
        }
        return "below you";
    }
}
