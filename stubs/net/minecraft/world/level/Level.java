// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Block states in a map (missing = air), block entities, entities and game time. */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    /** random */
    public final RandomSource f_46441_;
    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int height;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    /**
     * Fixed here with no setter, where Minecraft reads the spawn from the level data.
     */
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RandomSource random, int minBuildHeight, int height) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = random;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", path));
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getSharedSpawnPos */
    public BlockPos m_220360_() {
        return spawnPos;
    }

    @Override
    public int m_141937_() {
        return minBuildHeight;
    }

    @Override
    public int m_151558_() {
        return minBuildHeight + height;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Positions outside the build height give plain air here; Minecraft gives void air there.
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /** getBlockEntity */
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * setBlock: the old state's onRemove runs once the new state is in (on the server); a new
     * EntityBlock gets its block entity, an existing one of the same position gets the new state.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Flags other than 64 are ignored: there are no neighbor or shape updates and no onPlace
        // for the new state, all of which Minecraft performs.
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, (flags & 64) != 0);
        } else if (old.m_60734_() != state.m_60734_()) {
            removeBlockEntity(pos);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity == null) {
                blockEntity = entityBlock.m_142194_(pos, state);
                if (blockEntity != null) {
                    blockEntity.setLevel(this);
                    blockEntities.put(pos, blockEntity);
                }
            } else {
                blockEntity.setBlockState(state);
            }
        }
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.setRemoved();
        }
    }

    /** sendBlockUpdated: nothing to send */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** playSound: inert */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * levelEvent does nothing here; Minecraft's server level sends it to nearby players.
     */
    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** getRecipeManager */
    public abstract RecipeManager m_7465_();

    /** registryAccess */
    public RegistryAccess m_9598_() {
        // Always the empty registries, where Minecraft returns the server's.
        return RegistryAccess.EMPTY;
    }

    /** getBrightness: block light spreads from emitting blocks, one level less per block (taxicab) */
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Sky light is always full and block light passes through any block, unlike Minecraft,
        // where opaque blocks stop both.
        if (layer == LightLayer.SKY) {
            return 15;
        }
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            int emission = entry.getValue().getLightEmission();
            if (emission > light) {
                BlockPos p = entry.getKey();
                int distance = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_())
                        + Math.abs(p.m_123343_() - pos.m_123343_());
                light = Math.max(light, emission - distance);
            }
        }
        return light;
    }

    /** addFreshEntity */
    @Override
    public boolean m_7967_(Entity entity) {
        // Returns true even for an entity already present; Minecraft refuses an entity with a
        // duplicate UUID and returns false.
        if (!entities.contains(entity)) {
            entity.setLevel(this);
            entities.add(entity);
        }
        return true;
    }

    /** The live entity list (players included). */
    public List<Entity> getAllEntities() {
        return entities;
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && live(player)) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && live(entity) && !(entity instanceof Player p && p.m_5833_())
                    && entity.m_20191_().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : players()) {
            double d = player.m_20275_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            if (!player.m_5833_() && (distance < 0.0D || d < distance * distance) && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    private boolean live(Entity entity) {
        return !entity.isRemoved() && entity.m_9236_() == this;
    }

    /** One tick, as a server level: game time, entities (players: their open menu, see ServerPlayer), then block entities through their block's ticker. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (live(entity)) {
                entity.m_8119_();
            }
        }
        entities.removeIf(entity -> !live(entity));
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockState state = blockEntity.m_58900_();
            if (blockEntity.isRemoved() || !(state.m_60734_() instanceof EntityBlock entityBlock)) {
                continue;
            }
            BlockEntityTicker<BlockEntity> ticker =
                    entityBlock.m_142354_(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
            }
        }
    }
}
