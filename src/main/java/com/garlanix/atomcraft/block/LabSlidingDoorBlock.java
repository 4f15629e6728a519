/*
 * Defines a two-block-tall sliding door in which every block carries a facing, an open flag, a
 * lower or upper half and a left, center or right panel. A click on any block is traced down to
 * its lower half and then sideways to the lower center panel, whose open flag decides the new
 * value. setDoorCluster then rewrites up to six blocks of the door together, so the panels it
 * reaches share one open state. Hit and collision shapes come from shapeFor, which picks from box
 * tables built for a south-facing door and turned a quarter at a time by rotateY.
 */
package com.garlanix.atomcraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LabSlidingDoorBlock extends HorizontalDirectionalBlock {
    /**
     * All blocks of one door get the same value from setDoorCluster, and the click handler reads
     * it from the center panel.
     */
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    public static final EnumProperty<DoubleBlockHalf> HALF = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
    /**
     * Names the column a block sits in; the left and right columns are one step either side of the
     * center along the facing's sideways directions.
     */
    public static final EnumProperty<DoorPanel> PANEL = EnumProperty.m_61587_("panel", DoorPanel.class);

    /**
     * Boxes are in pixel units for a door facing south: the closed center is a 12-wide, 3-thick
     * slab (x 2 to 14, z 6.5 to 9.5), closed side panels span the full width at 5 thick, and open
     * side panels shrink to a 5-pixel strip at x 0 to 5 for left or 11 to 16 for right.
     */
    private static final VoxelShape CENTER_SOUTH = Block.m_49796_(2.0D, 0.0D, 6.5D, 14.0D, 16.0D, 9.5D);
    private static final VoxelShape CENTER_OPEN_SOUTH = Shapes.m_83040_();
    private static final VoxelShape LEFT_CLOSED_SOUTH = Block.m_49796_(0.0D, 0.0D, 5.5D, 16.0D, 16.0D, 10.5D);
    private static final VoxelShape RIGHT_CLOSED_SOUTH = Block.m_49796_(0.0D, 0.0D, 5.5D, 16.0D, 16.0D, 10.5D);
    private static final VoxelShape LEFT_OPEN_SOUTH = Block.m_49796_(0.0D, 0.0D, 5.5D, 5.0D, 16.0D, 10.5D);
    private static final VoxelShape RIGHT_OPEN_SOUTH = Block.m_49796_(11.0D, 0.0D, 5.5D, 16.0D, 16.0D, 10.5D);

    /**
     * Each direction's table is the previous one turned a quarter by rotateY, in the order south,
     * east, north, west; CENTER_EAST, for example, spans x 6.5 to 9.5 and z 2 to 14.
     */
    private static final VoxelShape CENTER_EAST = rotateY(CENTER_SOUTH);
    private static final VoxelShape CENTER_OPEN_EAST = rotateY(CENTER_OPEN_SOUTH);
    private static final VoxelShape LEFT_CLOSED_EAST = rotateY(LEFT_CLOSED_SOUTH);
    private static final VoxelShape RIGHT_CLOSED_EAST = rotateY(RIGHT_CLOSED_SOUTH);
    private static final VoxelShape LEFT_OPEN_EAST = rotateY(LEFT_OPEN_SOUTH);
    private static final VoxelShape RIGHT_OPEN_EAST = rotateY(RIGHT_OPEN_SOUTH);

    private static final VoxelShape CENTER_NORTH = rotateY(CENTER_EAST);
    private static final VoxelShape CENTER_OPEN_NORTH = rotateY(CENTER_OPEN_EAST);
    private static final VoxelShape LEFT_CLOSED_NORTH = rotateY(LEFT_CLOSED_EAST);
    private static final VoxelShape RIGHT_CLOSED_NORTH = rotateY(RIGHT_CLOSED_EAST);
    private static final VoxelShape LEFT_OPEN_NORTH = rotateY(LEFT_OPEN_EAST);
    private static final VoxelShape RIGHT_OPEN_NORTH = rotateY(RIGHT_OPEN_EAST);

    private static final VoxelShape CENTER_WEST = rotateY(CENTER_NORTH);
    private static final VoxelShape CENTER_OPEN_WEST = rotateY(CENTER_OPEN_NORTH);
    private static final VoxelShape LEFT_CLOSED_WEST = rotateY(LEFT_CLOSED_NORTH);
    private static final VoxelShape RIGHT_CLOSED_WEST = rotateY(RIGHT_CLOSED_NORTH);
    private static final VoxelShape LEFT_OPEN_WEST = rotateY(LEFT_OPEN_NORTH);
    private static final VoxelShape RIGHT_OPEN_WEST = rotateY(RIGHT_OPEN_NORTH);

    public LabSlidingDoorBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60955_());
        // Default state is facing south, closed, lower half, center panel; setDoorCluster starts
        // from this default and overrides all four values.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.SOUTH)
                .m_61124_(OPEN, false)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(PANEL, DoorPanel.CENTER));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
        // The early SUCCESS return leaves every state change and the sound to the other branch of
        // this check.
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        // Facing and panel are read from the lower half only, so a click on an upper block steps
        // one block down first.
        BlockPos lowerPos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockState lowerState = level.m_8055_(lowerPos);
        // An upper panel whose lower block was broken has no door state to read.
        if (!lowerState.m_60713_(this)) {
            return InteractionResult.PASS;
        }
        Direction direction = lowerState.m_61143_(f_54117_);
        BlockPos centerPos = resolveCenter(lowerPos, direction, lowerState.m_61143_(PANEL));
        BlockState centerState = level.m_8055_(centerPos);
        // The toggle follows the center panel's flag when that block is still this door's center
        // panel, and the clicked column's lower flag otherwise. Example: a click on the upper left
        // block of a closed south-facing door steps down, moves to the center through
        // resolveCenter, reads false and sets newOpen to true.
        boolean newOpen = !(centerState.m_60713_(this) && centerState.m_61143_(PANEL) == DoorPanel.CENTER
                ? centerState.m_61143_(OPEN)
                : lowerState.m_61143_(OPEN));

        // If centerPos no longer holds this door, setDoorCluster changes nothing, but the sound
        // below still plays, chosen by newOpen.
        setDoorCluster(level, centerPos, direction, newOpen);
        level.m_5594_(null, centerPos, newOpen ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 0.8F, 1.0F);
        return InteractionResult.CONSUME;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    /**
     * Returns the same shape as the override above, so both shape queries agree for every state.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    /**
     * Picks a shape by panel, then facing, then open flag; it reads nothing from the level, so the
     * result depends only on the state. A facing other than the four horizontal ones falls back to
     * the south shapes.
     */
    private VoxelShape shapeFor(BlockState state) {
        Direction direction = state.m_61143_(f_54117_);
        boolean open = state.m_61143_(OPEN);
        return switch (state.m_61143_(PANEL)) {
            case CENTER -> switch (direction) {
                case NORTH -> open ? CENTER_OPEN_NORTH : CENTER_NORTH;
                case SOUTH -> open ? CENTER_OPEN_SOUTH : CENTER_SOUTH;
                case EAST -> open ? CENTER_OPEN_EAST : CENTER_EAST;
                case WEST -> open ? CENTER_OPEN_WEST : CENTER_WEST;
                default -> open ? CENTER_OPEN_SOUTH : CENTER_SOUTH;
            };
            case LEFT -> switch (direction) {
                case NORTH -> open ? LEFT_OPEN_NORTH : LEFT_CLOSED_NORTH;
                case SOUTH -> open ? LEFT_OPEN_SOUTH : LEFT_CLOSED_SOUTH;
                case EAST -> open ? LEFT_OPEN_EAST : LEFT_CLOSED_EAST;
                case WEST -> open ? LEFT_OPEN_WEST : LEFT_CLOSED_WEST;
                default -> open ? LEFT_OPEN_SOUTH : LEFT_CLOSED_SOUTH;
            };
            case RIGHT -> switch (direction) {
                case NORTH -> open ? RIGHT_OPEN_NORTH : RIGHT_CLOSED_NORTH;
                case SOUTH -> open ? RIGHT_OPEN_SOUTH : RIGHT_CLOSED_SOUTH;
                case EAST -> open ? RIGHT_OPEN_EAST : RIGHT_CLOSED_EAST;
                case WEST -> open ? RIGHT_OPEN_WEST : RIGHT_CLOSED_WEST;
                default -> open ? RIGHT_OPEN_SOUTH : RIGHT_CLOSED_SOUTH;
            };
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property read or set in this class must be registered here, or using it on a state
        // throws.
        builder.m_61104_(f_54117_, OPEN, HALF, PANEL);
    }

    /**
     * Rewrites each of the six positions that holds this door from default states, so any other
     * property is reset; a position holding another block is left as it is.
     */
    public static void setDoorCluster(Level level, BlockPos centerLowerPos, Direction direction, boolean open) {
        // The lower center block must be this door; the side and upper positions are checked as
        // they are set.
        if (!(level.m_8055_(centerLowerPos).m_60734_() instanceof LabSlidingDoorBlock block)) {
            return;
        }

        // The left column is one step from the center along direction.m_122427_() and the right
        // along m_122428_(); resolveCenter steps back the opposite way, so the two must stay
        // mirrored.
        BlockPos leftLowerPos = centerLowerPos.m_121945_(direction.m_122427_());
        BlockPos rightLowerPos = centerLowerPos.m_121945_(direction.m_122428_());
        BlockPos centerUpperPos = centerLowerPos.m_7494_();
        BlockPos leftUpperPos = leftLowerPos.m_7494_();
        BlockPos rightUpperPos = rightLowerPos.m_7494_();

        BlockState leftLower = block.m_49966_()
                .m_61124_(f_54117_, direction)
                .m_61124_(PANEL, DoorPanel.LEFT)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(OPEN, open);
        // Each upper state is its lower state with only the half changed, so facing, panel and
        // open always match within a column.
        BlockState leftUpper = leftLower.m_61124_(HALF, DoubleBlockHalf.UPPER);
        BlockState rightLower = block.m_49966_()
                .m_61124_(f_54117_, direction)
                .m_61124_(PANEL, DoorPanel.RIGHT)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(OPEN, open);
        BlockState rightUpper = rightLower.m_61124_(HALF, DoubleBlockHalf.UPPER);

        // Side columns are written before the center, each through setIfDoor with flag 3; a
        // missing side block is skipped rather than created, so a broken panel stays gone.
        setIfDoor(level, leftLowerPos, leftLower, block);
        setIfDoor(level, leftUpperPos, leftUpper, block);
        setIfDoor(level, rightLowerPos, rightLower, block);
        setIfDoor(level, rightUpperPos, rightUpper, block);

        BlockState centerLower = block.m_49966_()
                .m_61124_(f_54117_, direction)
                .m_61124_(PANEL, DoorPanel.CENTER)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(OPEN, open);
        BlockState centerUpper = centerLower.m_61124_(HALF, DoubleBlockHalf.UPPER);
        // The center pair is written last; the lower center was checked at the top, but its upper
        // block is checked again like any other position.
        setIfDoor(level, centerLowerPos, centerLower, block);
        setIfDoor(level, centerUpperPos, centerUpper, block);
    }

    private static void setIfDoor(Level level, BlockPos pos, BlockState state, LabSlidingDoorBlock block) {
        // The check and the write happen per position, so a position that fails the check does not
        // stop writes to the others.
        if (level.m_8055_(pos).m_60713_(block)) {
            level.m_7731_(pos, state, 3);
        }
    }

    // Finds the lower center panel position from any lower panel of the door
    private BlockPos resolveCenter(BlockPos lowerPos, Direction direction, DoorPanel panel) {
        // The switch covers all three panels, so no default is needed. Example: a LEFT panel steps
        // along m_122428_ back to the center, the reverse of the m_122427_ step setDoorCluster
        // uses to reach it.
        return switch (panel) {
            case CENTER -> lowerPos;
            case LEFT -> lowerPos.m_121945_(direction.m_122428_());
            case RIGHT -> lowerPos.m_121945_(direction.m_122427_());
        };
    }

    // Rotates a shape by 90 degrees around the vertical axis
    private static VoxelShape rotateY(VoxelShape original) {
        // Slot 0 holds the shape being turned and slot 1 the union being built; an array is used
        // because a lambda cannot assign a local variable.
        final VoxelShape[] rotated = new VoxelShape[]{original, Shapes.m_83040_()};
        // The loop body runs once, giving exactly one quarter turn per call.
        for (int i = 0; i < 1; i++) {
            rotated[1] = Shapes.m_83040_();
            // Each box arrives in block units of 0 to 1, is scaled to pixels and is mapped with x
            // taken from z and z set to 16 minus x. Example: x 2 to 14 and z 6.5 to 9.5 become x
            // 6.5 to 9.5 and z 16-14=2 to 16-2=14.
            rotated[0].m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> rotated[1] = Shapes.m_83110_(
                    rotated[1],
                    Block.m_49796_(minZ * 16.0D, minY * 16.0D, 16.0D - maxX * 16.0D, maxZ * 16.0D, maxY * 16.0D, 16.0D - minX * 16.0D)
            ));
            rotated[0] = rotated[1];
        }
        return rotated[0];
    }

    /**
     * The names passed to each constant are returned by m_7912_ and serve as the values of the
     * panel property.
     */
    public enum DoorPanel implements StringRepresentable {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");

        private final String name;

        DoorPanel(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return name;
        }
    }
}
