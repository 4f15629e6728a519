/*
 * Block used for the sifter and the organic tray. It picks one of two fixed outlines depending on
 * which registered block the state belongs to, and it creates one AutomationProcessorBlockEntity
 * per position. Ticks are passed on to that entity's static serverTick. A click first tries to
 * give any waiting output to the player, and only then offers the held stack as input. When the
 * block is replaced by a different block, the entity drops its stored contents before the base
 * removal logic runs.
 */
package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.AutomationProcessorBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AutomationProcessorBlock extends BaseEntityBlock {
    /**
     * Six boxes in block fractions: a plate from y 0.5 to 0.6875 spanning 2/16 to 14/16, a smaller
     * cap up to 0.8125, and four 2/16-wide legs from the floor to y 0.5, such as x and z 0.1875 to
     * 0.3125.
     */
    private static final VoxelShape SIFTER_SHAPE = Shapes.m_83124_(
            Shapes.m_83048_(0.125D, 0.50D, 0.125D, 0.875D, 0.6875D, 0.875D),
            Shapes.m_83048_(0.1875D, 0.6875D, 0.1875D, 0.8125D, 0.8125D, 0.8125D),
            Shapes.m_83048_(0.1875D, 0.0D, 0.1875D, 0.3125D, 0.50D, 0.3125D),
            Shapes.m_83048_(0.6875D, 0.0D, 0.1875D, 0.8125D, 0.50D, 0.3125D),
            Shapes.m_83048_(0.1875D, 0.0D, 0.6875D, 0.3125D, 0.50D, 0.8125D),
            Shapes.m_83048_(0.6875D, 0.0D, 0.6875D, 0.8125D, 0.50D, 0.8125D));

    /**
     * A base 3/16 tall, inset 1/16 from each side, with a narrower layer above it that reaches y
     * 0.3125.
     */
    private static final VoxelShape TRAY_SHAPE = Shapes.m_83110_(
            Shapes.m_83048_(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.1875D, 0.9375D),
            Shapes.m_83048_(0.125D, 0.1875D, 0.125D, 0.875D, 0.3125D, 0.875D));

    public AutomationProcessorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AutomationProcessorBlockEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // The choice depends only on the block, so any block other than ORGANIC_TRAY that uses
        // this class gets the sifter outline.
        if (state.m_60734_() == AtomCraftBlocks.ORGANIC_TRAY.get()) {
            return TRAY_SHAPE;
        }
        return SIFTER_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Both shape methods return the same shape, so the outline and the second shape can never
        // differ.
        return m_5940_(state, getter, pos, context);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // When f_46443_ is set on the level, the method returns SUCCESS without reading or
        // changing the block entity.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof AutomationProcessorBlockEntity processor)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        // Output takes priority. If extractOutput returns a stack, it goes to the player's
        // inventory and the click ends there. If it returns an empty stack, the click falls
        // through to the input check.
        if (!processor.getOutputStack().m_41619_()) {
            ItemStack extracted = processor.extractOutput();
            if (!extracted.m_41619_()) {
                player.m_150109_().m_150079_(extracted);
                return InteractionResult.CONSUME;
            }
        }
        // Input is accepted only when slot 0 is empty, so a second stack cannot be added while one
        // is still waiting.
        if (!held.m_41619_() && processor.canAcceptInput(held) && processor.m_8020_(0).m_41619_()) {
            // While m_41519_ reports the held item, the click is consumed without inserting
            // anything.
            if (player.m_36335_().m_41519_(held.m_41720_())) {
                return InteractionResult.CONSUME;
            }
            // insertInput receives held.m_41777_() rather than the held stack itself. Whatever
            // insertInput returns replaces the stack in the hand, and the item is then marked
            // through m_41524_ with 8.
            player.m_21008_(hand, processor.insertInput(held.m_41777_()));
            player.m_36335_().m_41524_(held.m_41720_(), 8);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Drops and base removal run only when the new state belongs to a different block. A state
        // change within the same block skips both steps and keeps the contents.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof AutomationProcessorBlockEntity processor) {
                processor.dropStoredContents();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is only returned for the AUTOMATION_PROCESSOR type.
        return m_152132_(type, AtomCraftBlockEntities.AUTOMATION_PROCESSOR.get(),
                (tickLevel, pos, tickState, blockEntity) -> AutomationProcessorBlockEntity.serverTick(
                        tickLevel, pos, tickState, blockEntity));
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter getter, BlockPos pos, PathComputationType type) {
        return false;
    }
}
