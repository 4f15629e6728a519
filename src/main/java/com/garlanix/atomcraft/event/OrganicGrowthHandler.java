/*
 * Lets a player speed up a sapling by right-clicking it with bio gel in the main hand. On the
 * client, the handler only swings the arm and cancels the event. The server runs up to two growth
 * steps through the block's BonemealableBlock interface. One gel is used, unless the checked
 * ability flag is set, and effects play only when at least one step grew the sapling or it became
 * a tree.
 */
package com.garlanix.atomcraft.event;

import com.garlanix.atomcraft.registry.AtomCraftItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "atomcraft")
public class OrganicGrowthHandler {
    /**
     * Upper bound on growth steps per click. The loop can end sooner.
     */
    private static final int GROWTH_ATTEMPTS = 2;

    @SubscribeEvent
    public static void onRightClickSapling(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Off-hand clicks are ignored, so this logic runs once per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack held = player.m_21205_();
        if (!held.m_150930_(AtomCraftItems.BIO_GEL.get())) {
            return;
        }

        BlockPos pos = event.getPos();
        Level level = event.getLevel();
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof SaplingBlock)) {
            return;
        }

        // The client cancels with SUCCESS without knowing whether growth will work. The server
        // decides the real outcome.
        if (level.m_5776_()) {
            player.m_6674_(InteractionHand.MAIN_HAND);
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        boolean grewAny = false;

        for (int i = 0; i < GROWTH_ATTEMPTS; i++) {
            BlockState current = serverLevel.m_8055_(pos);
            // No longer bonemealable: the sapling has already grown into a tree
            if (!(current.m_60734_() instanceof BonemealableBlock bonemealable)) {
                grewAny = true;
                break;
            }
            // The first check is the block's own test of whether it can still grow, and failing it
            // ends the loop. The second is a random success roll, and a failed roll uses up the
            // attempt without growing anything.
            if (!bonemealable.m_7370_(serverLevel, pos, current, false)) {
                break;
            }
            if (!bonemealable.m_214167_(serverLevel, serverLevel.f_46441_, pos, current)) {
                continue;
            }
            bonemealable.m_214148_(serverLevel, serverLevel.f_46441_, pos, current);
            grewAny = true;
        }

        // When no step grew anything, no gel is used and the event is not cancelled, so normal
        // right-click handling continues.
        if (!grewAny) {
            return;
        }

        // Gel is used only after growth succeeded, and then only one item per click.
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }

        serverLevel.m_46796_(1505, pos, 0);
        serverLevel.m_5594_(null, pos, SoundEvents.f_144074_, SoundSource.BLOCKS, 0.9F, 0.95F);
        player.m_21011_(InteractionHand.MAIN_HAND, true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
