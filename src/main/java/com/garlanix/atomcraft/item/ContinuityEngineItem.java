/*
 * Single-use item that acts only on the server and only inside the miniverse dimension. There it
 * plays particles and sounds, records a persistent per-player flag, gives a Continuity Sigil, uses
 * up one engine outside creative mode and messages the player. The server-wide announcement
 * happens only on a player's first activation, because the flag is read before it is written and
 * stays in the player's persistent data across later uses.
 */
package com.garlanix.atomcraft.item;

import com.garlanix.atomcraft.registry.AtomCraftItems;
import com.garlanix.atomcraft.world.AtomCraftDimensions;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Works only inside the miniverse. Consumed on use outside creative mode; marks the player
 * as re-anchored and grants the Continuity Sigil.
 */
public class ContinuityEngineItem extends AtomCraftMaterialItem {
    /**
     * Key in the player's persistent data. Its value is set to true on every successful use and is
     * never cleared in this class.
     */
    private static final String ACTIVATED_FLAG = "atomcraft_continuity_activated";

    public ContinuityEngineItem(Item.Properties properties, String tooltipKey) {
        super(properties, tooltipKey);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client copy returns at once, so effects, rewards and consumption each happen a
        // single time, on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        // Outside the miniverse nothing is given or consumed: the player only gets the message,
        // and the stack is returned untouched.
        if (!serverPlayer.m_284548_().m_46472_().equals(AtomCraftDimensions.MINIVERSE)) {
            serverPlayer.m_5661_(Component.m_237113_("The engine only locks onto reality from inside the miniverse.")
                    .m_130940_(ChatFormatting.DARK_AQUA), true);
            return InteractionResultHolder.m_19092_(stack, false);
        }

        ServerLevel serverLevel = serverPlayer.m_284548_();

        // Activation particles and sounds around the player.
        serverLevel.m_8767_(ParticleTypes.f_123810_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 120, 1.6, 1.4, 1.6, 0.08);
        serverLevel.m_8767_(ParticleTypes.f_123760_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 160, 2.0, 1.2, 2.0, 0.4);
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7F, 0.6F);
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11860_, SoundSource.PLAYERS, 0.4F, 1.4F);
        serverLevel.m_8767_(ParticleTypes.f_123767_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.2, serverPlayer.m_20189_(), 90, 1.2, 1.2, 1.2, 0.35);
        // A single particle at the player's position with zero spread, unlike the bursts above it.
        serverLevel.m_8767_(ParticleTypes.f_235902_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.0, serverPlayer.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);

        // Read before the flag is written on the next line. Swapping the two lines would make
        // firstTime false on every use and suppress the broadcast.
        boolean firstTime = !serverPlayer.getPersistentData().m_128471_(ACTIVATED_FLAG);
        serverPlayer.getPersistentData().m_128379_(ACTIVATED_FLAG, true);

        ItemStack sigil = new ItemStack(AtomCraftItems.CONTINUITY_SIGIL.get());
        // If the inventory cannot take the sigil, it is dropped at the player instead of being
        // lost.
        if (!serverPlayer.m_150109_().m_36054_(sigil)) {
            serverPlayer.m_36176_(sigil, false);
        }
        // Creative players keep the engine. Anyone else loses one from the held stack per use,
        // after the sigil is given so it never lands in the hand slot the game then empties.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        serverPlayer.m_213846_(Component.m_237113_("CONTINUITY ENGINE ONLINE").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        serverPlayer.m_213846_(Component.m_237113_("Reality re-anchored. The miniverse holds - and so do you.").m_130940_(ChatFormatting.AQUA));

        // Sent to every player on the server through its player list, once per player for as long
        // as the persistent flag stays set.
        if (firstTime) {
            serverLevel.m_7654_().m_6846_().m_240416_(
                    Component.m_237113_(serverPlayer.m_36316_().getName() + " has re-anchored reality with the Continuity Engine.")
                            .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
        }
        return InteractionResultHolder.m_19092_(stack, false);
    }
}
