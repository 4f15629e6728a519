package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.SimpleAtomMachineBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
 * Particle crusher, matter press and phase forge. The block entity picks the recipe table from the
 * block, so this class is the same for all three.
 */
public class SimpleAtomMachineBlock extends BaseEntityBlock {
    public SimpleAtomMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SimpleAtomMachineBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof SimpleAtomMachineBlockEntity machine)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        // An overclock chip upgrades instead of opening the menu. It is used up only when the
        // upgrade applies; a refused chip (already overclocked) stays in the hand.
        if (held.m_150930_(AtomCraftItems.OVERCLOCK_CHIP.get())) {
            if (machine.applyOverclock(player) && !player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            return InteractionResult.CONSUME;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, machine, buf -> buf.m_130064_(pos));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Stored items drop only when a different block replaces this one.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof SimpleAtomMachineBlockEntity machine) {
                machine.dropStoredContents();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Server only; the ticker is returned just for the SIMPLE_ATOM_MACHINE type.
        return level.f_46443_ ? null : m_152132_(type, AtomCraftBlockEntities.SIMPLE_ATOM_MACHINE.get(),
                (tickLevel, pos, tickState, blockEntity) -> SimpleAtomMachineBlockEntity.serverTick(
                        tickLevel, pos, tickState, blockEntity));
    }
}
