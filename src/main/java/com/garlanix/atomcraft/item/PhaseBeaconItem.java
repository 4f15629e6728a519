/*
 * Lets a server-side player pin one block position and level in the stack's tag, then later read
 * back how far away that point lies and in which compass direction. When player.m_6144_() is true,
 * the override records the current level and position, replacing any earlier point. Otherwise it
 * reports the stored point, though only as a locked message when the player is in a different
 * level. The dimension is saved as a string and parsed back into a ResourceLocation, and the
 * report text is built by direction, signed and formatPos.
 */
package com.garlanix.atomcraft.item;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PhaseBeaconItem extends AtomCraftMaterialItem {
    /**
     * hasBeacon accepts the stack only when all four keys are present; the dimension key holds
     * ResourceLocation.toString() text.
     */
    private static final String TAG_DIMENSION = "atomcraft_beacon_dimension";
    private static final String TAG_X = "atomcraft_beacon_x";
    private static final String TAG_Y = "atomcraft_beacon_y";
    private static final String TAG_Z = "atomcraft_beacon_z";

    public PhaseBeaconItem(Item.Properties properties, String description) {
        super(properties, description);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_36335_().m_41524_(this, 10);

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        if (player.m_6144_()) {
            storeBeacon(stack, serverPlayer.m_284548_().m_46472_().m_135782_(), serverPlayer.m_20183_());
            serverPlayer.m_213846_(Component.m_237113_("Phase Beacon calibrated to " + formatPos(serverPlayer.m_20183_()) + " in " + serverPlayer.m_284548_().m_46472_().m_135782_())
                    .m_130940_(ChatFormatting.AQUA));
            return InteractionResultHolder.m_19092_(stack, false);
        }

        // This check runs before getStoredPos and getStoredDimension, which read the tag without
        // their own null or key checks.
        if (!hasBeacon(stack)) {
            serverPlayer.m_213846_(Component.m_237113_("No beacon point stored. Sneak-right click to calibrate this beacon.").m_130940_(ChatFormatting.YELLOW));
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos target = getStoredPos(stack);
        ResourceLocation targetDimension = getStoredDimension(stack);
        // Positions are only comparable inside one level, so a mismatch shows the stored point and
        // its level instead of a distance.
        if (!serverPlayer.m_284548_().m_46472_().m_135782_().equals(targetDimension)) {
            serverPlayer.m_213846_(Component.m_237113_("Beacon locked to " + formatPos(target) + " in " + targetDimension).m_130940_(ChatFormatting.LIGHT_PURPLE));
            return InteractionResultHolder.m_19092_(stack, false);
        }

        BlockPos playerPos = serverPlayer.m_20183_();
        int dx = target.m_123341_() - playerPos.m_123341_();
        int dy = target.m_123342_() - playerPos.m_123342_();
        int dz = target.m_123343_() - playerPos.m_123343_();
        // Distance is horizontal only and rounded, with the height gap shown separately: dx 3, dz
        // -4 and dy -2 give "5 blocks north-east | Vertical: -2".
        serverPlayer.m_213846_(Component.m_237113_("Beacon distance: " + Math.round(Math.sqrt(dx * dx + dz * dz)) + " blocks " + direction(dx, dz) + " | Vertical: " + signed(dy))
                .m_130940_(ChatFormatting.AQUA));
        return InteractionResultHolder.m_19092_(stack, false);
    }

    private static void storeBeacon(ItemStack stack, ResourceLocation dimension, BlockPos pos) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_DIMENSION, dimension.toString());
        tag.m_128405_(TAG_X, pos.m_123341_());
        tag.m_128405_(TAG_Y, pos.m_123342_());
        tag.m_128405_(TAG_Z, pos.m_123343_());
    }

    private static boolean hasBeacon(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(TAG_DIMENSION) && tag.m_128441_(TAG_X) && tag.m_128441_(TAG_Y) && tag.m_128441_(TAG_Z);
    }

    private static BlockPos getStoredPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
    }

    /**
     * Rebuilds the ResourceLocation from the stored string so the override can compare it with the
     * player's current level location.
     */
    private static ResourceLocation getStoredDimension(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return new ResourceLocation(tag.m_128461_(TAG_DIMENSION));
    }

    /**
     * Maps negative dz to north, positive dz to south, negative dx to west and positive dx to
     * east, with no tolerance. A one-block offset therefore already names a direction, and only dx
     * = dz = 0 yields "here".
     */
    private static String direction(int dx, int dz) {
        String northSouth = "";
        if (dz < 0) {
            northSouth += "north";
        } else if (dz > 0) {
            northSouth += "south";
        }
        String eastWest = "";
        if (dx < 0) {
            eastWest += "west";
        } else if (dx > 0) {
            eastWest += "east";
        }
        if (!northSouth.isEmpty() && !eastWest.isEmpty()) {
            return northSouth + "-" + eastWest;
        }
        if (!northSouth.isEmpty()) {
            return northSouth;
        }
        if (!eastWest.isEmpty()) {
            return eastWest;
        }
        return "here";
    }

    private static String formatPos(BlockPos pos) {
        return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }

    /**
     * Adds a plus sign only to positive values; negatives keep their own minus and zero prints as
     * "0".
     */
    private static String signed(int value) {
        return value > 0 ? "+" + value : Integer.toString(value);
    }
}
