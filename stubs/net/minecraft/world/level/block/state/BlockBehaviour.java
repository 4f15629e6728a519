// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties properties;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.properties = properties;
    }

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove: drops the block entity when another block takes the place */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.hasBlockEntity() && !state.m_60713_(newState.m_60734_())) {
            level.removeBlockEntity(pos);
        }
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    /** getCollisionShape */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    /** isPathfindable */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // The game's LAND and AIR cases return true when the collision shape is not a full block,
        // and WATER checks for water; here only LAND on a block without collision gives true.
        return type == PathComputationType.LAND && !properties.hasCollision;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public static class Properties {
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float destroyTime;
        boolean hasCollision = true;
        boolean isAir;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor: inert */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        /** strength */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            // Explosion resistance is ignored here; the game stores it.
            this.destroyTime = destroyTime;
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** sound: inert */
        public Properties m_60918_(SoundType soundType) {
            return this;
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** noOcclusion: inert */
        public Properties m_60955_() {
            return this;
        }

        /** requiresCorrectToolForDrops: inert */
        public Properties m_60999_() {
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState asState();

        /** getBlock */
        public Block m_60734_() {
            return owner;
        }

        /** is */
        public boolean m_60713_(Block block) {
            return owner == block;
        }

        /** is: tag membership */
        public boolean m_204336_(TagKey<Block> tag) {
            // Makes Blocks run its static tag filling first; the game reads tag membership from
            // the block's registry holder.
            Blocks.bootstrap();
            return tag.contains(owner);
        }

        /** isAir */
        public boolean m_60795_() {
            return owner.properties.isAir;
        }

        /** blocksMotion */
        public boolean m_280555_() {
            return !m_60795_() && owner.properties.hasCollision;
        }

        /** getDestroySpeed */
        public float m_60800_(BlockGetter level, BlockPos pos) {
            return owner.properties.destroyTime;
        }

        /** getCollisionShape */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.m_5939_(asState(), level, pos, CollisionContext.empty());
        }

        /** rotate */
        public BlockState m_60717_(Rotation rotation) {
            return owner.m_6843_(asState(), rotation);
        }

        public int getLightEmission() {
            return owner.properties.lightEmission.applyAsInt(asState());
        }

        public boolean hasBlockEntity() {
            return owner instanceof EntityBlock;
        }

        /** use, as the game calls it for a click on the block */
        public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.m_6227_(asState(), level, hit.getBlockPos(), player, hand, hit);
        }
    }
}
