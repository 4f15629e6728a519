/*
 * Lets a player save a position and dimension on the item stack and later return to it. Sneak-use
 * writes the current dimension id and block coordinates into the stack's tag and moves the
 * player's respawn point there. A normal use reads the pin back, resolves the target level on the
 * server, teleports the player to the block's centre, sets the respawn point again and grants
 * timed effects. The stack's tag is the only state, so the pin travels with the stack, and reading
 * it relies on hasPin having passed first.
 */
package com.garlanix.atomcraft.item;

import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WorldPinItem extends AtomCraftMaterialItem {
    private static final String TAG_DIMENSION = "atomcraft_world_pin_dimension";
    private static final String TAG_X = "atomcraft_world_pin_x";
    private static final String TAG_Y = "atomcraft_world_pin_y";
    private static final String TAG_Z = "atomcraft_world_pin_z";

    public WorldPinItem(Item.Properties properties, String shortDescription) {
        super(properties, shortDescription);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        var stack = player.m_21120_(hand);
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // Sneaking always takes the anchor branch, which overwrites any earlier pin and never
        // starts the cooldown.
        if (player.m_6144_()) {
            BlockPos pos = serverPlayer.m_20183_();
            ResourceLocation dimension = serverPlayer.m_284548_().m_46472_().m_135782_();
            storePin(stack, dimension, pos);
            serverPlayer.m_9158_(serverPlayer.m_284548_().m_46472_(), pos, 0.0F, true, false);
            serverPlayer.m_213846_(Component.m_237113_("World Pin anchored at " + formatPos(pos) + " in " + dimension)
                .m_130940_(ChatFormatting.GOLD));
            return InteractionResultHolder.m_19092_(stack, false);
        }

        // The 1800-tick (90 s) cooldown is applied before any check, so a recall that finds no pin
        // or no level still starts it.
        player.m_36335_().m_41524_(this, 1800);

        if (!hasPin(stack)) {
            serverPlayer.m_213846_(Component.m_237113_("No world pin location stored. Sneak-right click to anchor one first.")
                .m_130940_(ChatFormatting.YELLOW));
            return InteractionResultHolder.m_19100_(stack);
        }

        ResourceLocation dimension = getStoredDimension(stack);
        // Null when the server has no level for the stored dimension, in which case the recall
        // fails.
        ServerLevel targetLevel = serverPlayer.f_8924_.m_129880_(ResourceKeyHelper.levelKey(dimension));
        if (targetLevel == null) {
            serverPlayer.m_213846_(Component.m_237113_("Pinned location is not available right now.")
                .m_130940_(ChatFormatting.RED));
            return InteractionResultHolder.m_19100_(stack);
        }

        BlockPos pos = getStoredPos(stack);
        // Half-block offsets put the player at the centre of the stored block, and the current yaw
        // and pitch are kept.
        serverPlayer.m_8999_(targetLevel, pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, serverPlayer.m_146908_(), serverPlayer.m_146909_());
        serverPlayer.m_9158_(targetLevel.m_46472_(), pos, 0.0F, true, false);
        // Effects apply in any dimension; only the message below differs.
        applyStabilization(serverPlayer);

        if (targetLevel.m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            serverPlayer.m_213846_(Component.m_237113_("World Pin recall complete. Stabilization window active.")
                .m_130940_(ChatFormatting.AQUA));
        } else {
            serverPlayer.m_213846_(Component.m_237113_("World Pin recall complete.")
                .m_130940_(ChatFormatting.AQUA));
        }
        return InteractionResultHolder.m_19092_(stack, false);
    }

    private static void applyStabilization(ServerPlayer player) {
        // Three effects last 900 ticks (45 s) and two last 600 ticks (30 s), all at amplifier 0,
        // not ambient and with particles visible.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 900, 0, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 900, 0, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 900, 0, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 0, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 600, 0, false, true));
    }

    private static void storePin(ItemStack stack, ResourceLocation dimension, BlockPos pos) {
        // Creates the tag if the stack has none, so a fresh stack can be pinned.
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_DIMENSION, dimension.toString());
        tag.m_128405_(TAG_X, pos.m_123341_());
        tag.m_128405_(TAG_Y, pos.m_123342_());
        tag.m_128405_(TAG_Z, pos.m_123343_());
    }

    private static boolean hasPin(ItemStack stack) {
        // All four keys must exist. getStoredPos and getStoredDimension read the tag without a
        // null test and depend on this check.
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(TAG_DIMENSION) && tag.m_128441_(TAG_X) && tag.m_128441_(TAG_Y) && tag.m_128441_(TAG_Z);
    }

    private static BlockPos getStoredPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
    }

    private static ResourceLocation getStoredDimension(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // The dimension is stored as the id's string form and parsed back here.
        return new ResourceLocation(tag.m_128461_(TAG_DIMENSION));
    }

    private static String formatPos(BlockPos pos) {
        return pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_();
    }
}
