/*
 * Loot pack that, when used on the server, rolls a fixed set of base items with random counts plus
 * three independent chance drops. It hands all of them to the player through give, then uses up
 * one pack outside creative mode. The client call returns straight away, so loot is rolled only
 * once per use.
 */
package com.garlanix.atomcraft.item;

import com.garlanix.atomcraft.registry.AtomCraftItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class ExpeditionPackItem extends AtomCraftMaterialItem {
    public ExpeditionPackItem(Item.Properties properties, String tooltipKey) {
        super(properties, tooltipKey);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        RandomSource random = level.f_46441_;
        // Each count is a base plus a random int below the bound: 2 + 0..2 gives 2 to 4 here, and
        // the next line gives 4 to 8.
        give(serverPlayer, new ItemStack(Items.f_42406_, 2 + random.m_188503_(3)));
        give(serverPlayer, new ItemStack(Items.f_42000_, 4 + random.m_188503_(5)));
        give(serverPlayer, new ItemStack(AtomCraftItems.IRON_FRAGMENTS.get(), 2 + random.m_188503_(3)));

        // Each bonus rolls its own float, so any combination can drop together: 35% for residue (1
        // or 2), 20% for one coolant cell, and 15% for two bio bars.
        if (random.m_188501_() < 0.35F) {
            give(serverPlayer, new ItemStack(AtomCraftItems.PHASE_RESIDUE.get(), 1 + random.m_188503_(2)));
        }
        if (random.m_188501_() < 0.2F) {
            give(serverPlayer, new ItemStack(AtomCraftItems.COOLANT_CELL.get()));
        }
        if (random.m_188501_() < 0.15F) {
            give(serverPlayer, new ItemStack(AtomCraftItems.BIO_BAR.get(), 2));
        }

        // Creative players keep the pack. Anyone else loses one once the loot is handed out, so no
        // loot lands in the hand slot the game empties when the last pack is used up.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 0.7F, 0.9F);
        serverPlayer.m_5661_(Component.m_237113_("Expedition pack unpacked.").m_130940_(ChatFormatting.GOLD), true);
        return InteractionResultHolder.m_19092_(stack, false);
    }

    /**
     * Tries the inventory first and drops the stack at the player if adding fails, so a full
     * inventory does not swallow loot.
     */
    private static void give(ServerPlayer player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
