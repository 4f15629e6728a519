package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.PhaseStorageCoreBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Phase storage core: holds the phase cores. It does not tick; use opens the core bay menu, which
 * the block entity provides.
 */
public class PhaseStorageCoreBlock extends BaseEntityBlock {
    public PhaseStorageCoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PhaseStorageCoreBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof PhaseStorageCoreBlockEntity core)) {
            return InteractionResult.PASS;
        }
        // PhaseCoreStorageMenu reads the core's position from the buffer.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, core, buf -> buf.m_130064_(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The cores drop, carrying their stored stacks, only when a different block replaces this
        // one.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof PhaseStorageCoreBlockEntity core) {
                core.dropStoredContents();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
}
