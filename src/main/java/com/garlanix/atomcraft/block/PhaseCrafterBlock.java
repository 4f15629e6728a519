/*
 * Connects the phase crafter block to its PhaseCrafterBlockEntity. Creating, using, removing and
 * ticking all go through the crafter entity found at the block's position. A server-side use opens
 * the crafter's menu with the position in the buffer. Removal by another block drops the stored
 * items first. Server ticks are passed unchanged to PhaseCrafterBlockEntity.serverTick.
 */
package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.PhaseCrafterBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Phase crafter: crafts its grid pattern on a timer. Use opens its menu.
 */
public class PhaseCrafterBlock extends BaseEntityBlock {
    public PhaseCrafterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock draws nothing by default, so MODEL is needed for the block model to
        // render.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PhaseCrafterBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // While level.f_46443_ is set, the use succeeds at once without touching the block entity;
        // only the other side reaches the menu code.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof PhaseCrafterBlockEntity crafter)) {
            // If the block entity here is absent or of another class, the click passes on
            // unhandled.
            return InteractionResult.PASS;
        }
        // The menu reads the crafter's position from the buffer.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, crafter, buf -> buf.m_130064_(pos));
        }
        // The click counts as consumed whether or not a menu was opened, so a non-ServerPlayer
        // still gets CONSUME.
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Stored items drop only when a different block replaces this one.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof PhaseCrafterBlockEntity crafter) {
                crafter.dropStoredContents();
            }
            // The parent removal is called only when the block changes, together with
            // dropStoredContents; a state change within PhaseCrafterBlock runs neither.
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Server only; the ticker is returned just for the PHASE_CRAFTER type.
        return level.f_46443_ ? null : m_152132_(type, AtomCraftBlockEntities.PHASE_CRAFTER.get(),
                (tickLevel, pos, tickState, blockEntity) -> PhaseCrafterBlockEntity.serverTick(
                        tickLevel, pos, tickState, blockEntity));
    }
}
