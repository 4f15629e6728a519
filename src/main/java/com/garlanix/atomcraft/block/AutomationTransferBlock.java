/*
 * Block class used by the crude hopper, the phase relay and any other block built on it. Each
 * state carries a horizontal facing: it defaults to NORTH, is set on placement from the context,
 * and is updated through rotation and mirroring. Every variant creates an
 * AutomationTransferBlockEntity and passes ticks to its serverTick. Only the crude hopper opens a
 * screen when clicked and drops stored contents when it is replaced.
 */
package com.garlanix.atomcraft.block;

import com.garlanix.atomcraft.block.entity.AutomationTransferBlockEntity;
import com.garlanix.atomcraft.registry.AtomCraftBlockEntities;
import com.garlanix.atomcraft.registry.AtomCraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class AutomationTransferBlock extends BaseEntityBlock {
    /**
     * A wide mouth from y 0.625 to the top, then three tiers that narrow downward to a 2/16-wide
     * spout (0.4375 to 0.5625) that touches the floor, plus a small box placed inside the mouth
     * region.
     */
    private static final VoxelShape HOPPER_SHAPE = Shapes.m_83124_(
            Shapes.m_83048_(0.09375D, 0.625D, 0.09375D, 0.90625D, 1.0D, 0.90625D),
            Shapes.m_83048_(0.1875D, 0.4375D, 0.1875D, 0.8125D, 0.625D, 0.8125D),
            Shapes.m_83048_(0.25D, 0.25D, 0.25D, 0.75D, 0.4375D, 0.75D),
            Shapes.m_83048_(0.375D, 0.0625D, 0.375D, 0.625D, 0.25D, 0.625D),
            Shapes.m_83048_(0.4375D, 0.0D, 0.4375D, 0.5625D, 0.0625D, 0.5625D),
            Shapes.m_83048_(0.15625D, 0.75D, 0.15625D, 0.3125D, 0.875D, 0.3125D));

    /**
     * A base slab a quarter block tall, a body up to y 0.6875, and a 4/16-wide knob reaching y
     * 0.875.
     */
    private static final VoxelShape RELAY_SHAPE = Shapes.m_83124_(
            Shapes.m_83048_(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.25D, 0.9375D),
            Shapes.m_83048_(0.1875D, 0.25D, 0.1875D, 0.8125D, 0.6875D, 0.8125D),
            Shapes.m_83048_(0.375D, 0.6875D, 0.375D, 0.625D, 0.875D, 0.625D));

    /**
     * The fallback outline: a base slab up to y 0.3125 with a half-block-wide body above it
     * reaching y 0.625.
     */
    private static final VoxelShape BUS_SHAPE = Shapes.m_83110_(
            Shapes.m_83048_(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.3125D, 0.9375D),
            Shapes.m_83048_(0.25D, 0.3125D, 0.25D, 0.75D, 0.625D, 0.75D));

    public AutomationTransferBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Sets NORTH in the default state, so states created without a placement context still
        // carry a facing.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AutomationTransferBlockEntity(pos, state);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing comes from the placement context through m_8125_().m_122424_(), applied on
        // top of the default state.
        return m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // Variants other than the crude hopper return PASS on both sides, before the f_46443_
        // check.
        if (!state.m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get())) {
            return InteractionResult.PASS;
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof AutomationTransferBlockEntity transfer)) {
            return InteractionResult.PASS;
        }
        // The cast is reached only when f_46443_ is unset. The block entity is passed as the
        // screen's provider, and pos is sent with it, so the opened screen is tied to this
        // position.
        NetworkHooks.openScreen((ServerPlayer) player, transfer, pos);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only the crude hopper drops its contents on replacement; other variants skip
        // dropStoredContents. As in the processor block, a state change within the same block
        // skips both the drop and the base removal.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof AutomationTransferBlockEntity transfer
                    && state.m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get())) {
                transfer.dropStoredContents();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation changes only the facing property. m_5940_ ignores facing, so the outline itself
        // never turns.
        return state.m_61124_(HorizontalDirectionalBlock.f_54117_,
                rotation.m_55954_(state.m_61143_(HorizontalDirectionalBlock.f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The result is derived from the current facing through mirror.m_54846_ and applied with
        // state.m_60717_, leaving the block and its outline unchanged.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(HorizontalDirectionalBlock.f_54117_)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Facing is the only property this class declares. The constructor and the placement code
        // both set it, so it has to be declared here.
        builder.m_61104_(HorizontalDirectionalBlock.f_54117_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // The outline is chosen by block alone: the crude hopper, then the phase relay, and every
        // other block gets BUS_SHAPE.
        if (state.m_60713_(AtomCraftBlocks.CRUDE_HOPPER.get())) {
            return HOPPER_SHAPE;
        }
        if (state.m_60713_(AtomCraftBlocks.PHASE_RELAY.get())) {
            return RELAY_SHAPE;
        }
        return BUS_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Delegates to m_5940_, so both shapes always match for a given state.
        return m_5940_(state, getter, pos, context);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is only returned for the AUTOMATION_TRANSFER type.
        return m_152132_(type, AtomCraftBlockEntities.AUTOMATION_TRANSFER.get(),
                (tickLevel, pos, tickState, blockEntity) -> AutomationTransferBlockEntity.serverTick(
                        tickLevel, pos, tickState, blockEntity));
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter getter, BlockPos pos, PathComputationType type) {
        return false;
    }
}
