/*
 * Opens the phase storage menu from a terminal block when findNearestCore reports a storage core
 * within CORE_RANGE of it. The core position is found once at click time, written into the
 * screen-opening buffer, and used again when the menu is built, where a fallback menu is made if
 * the block entity there is no longer a core. The path-finding override returns false for every
 * computation type.
 */
package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;
import com.garlanix.atomcraft.menu.PhaseStorageMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class PhaseTerminalBlock extends Block {
    /**
     * Distance passed to PhaseStorageCoreBlockEntity.findNearestCore on each use.
     */
    public static final int CORE_RANGE = 18;

    public PhaseTerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        BlockPos corePos = PhaseStorageCoreBlockEntity.findNearestCore(level, pos, CORE_RANGE);
        // A null result means no core was found, so the player gets a translated aqua message
        // instead of a menu.
        if (corePos == null) {
            player.m_5661_(Component.m_237115_("message.atomcraft.no_storage_core").m_130940_(ChatFormatting.AQUA), true);
            return InteractionResult.CONSUME;
        }
        // NetworkHooks.openScreen takes a ServerPlayer, so any other player type ends here with
        // CONSUME.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.CONSUME;
        }

        NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((id, inventory, menuPlayer) -> {
            // The block entity is looked up again when the menu is built, since the block at
            // corePos may have changed after the search; true is passed here and also written to
            // the buffer.
            if (menuPlayer.m_9236_().m_7702_(corePos) instanceof PhaseStorageCoreBlockEntity core) {
                return new PhaseStorageMenu(id, inventory, core, corePos, true);
            }
            return PhaseStorageMenu.fallback(id, inventory, corePos, true);
        }, Component.m_237115_("block.atomcraft.phase_terminal")), buf -> {
            // The position is written before the boolean, so whatever reads this buffer must take
            // them in that order.
            buf.m_130064_(corePos);
            buf.writeBoolean(true);
        });
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return false;
    }
}
