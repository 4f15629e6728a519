package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.PhaseChargerBlockEntity;

import net.minecraft.core.BlockPos;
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

/**
 * Phase charger: no menu and no ticker. Using it with fuel feeds the held stack in; anything else
 * only reports the charge.
 */
public class PhaseChargerBlock extends BaseEntityBlock {
    public PhaseChargerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PhaseChargerBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof PhaseChargerBlockEntity charger)) {
            return InteractionResult.PASS;
        }
        // The held stack itself is passed, so insertFuel shrinks it in the player's hand.
        if (!charger.insertFuel(player, player.m_21120_(hand))) {
            charger.reportCharge(player);
        }
        return InteractionResult.CONSUME;
    }
}
