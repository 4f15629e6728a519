// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** Players are made by ServerPlayer's constructor, never by this factory. */
    public static final EntityType<Player> PLAYER = vanilla("player",
            Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final int clientTrackingRange;

    private EntityType(EntityFactory<T> factory, float width, float height, int clientTrackingRange) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = clientTrackingRange;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** A new entity of this type in the level (not added to it), or null. */
    public T create(Level level) {
        return factory.create(this, level);
    }

    /**
     * Creates the entity at the block's bottom centre; a Mob gets MobSpawnEvent.FinalizeSpawn on the
     * FORGE bus first; then it is added to the level. Null when it could not be created or the event
     * was canceled.
     */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = create(level);
        if (entity == null) {
            return null;
        }
        entity.moveTo(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        if (entity instanceof Mob mob
                && MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, level, spawnType))) {
            return null;
        }
        level.m_7967_(entity);
        return entity;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.m_135815_();
    }

    public Component getDescription() {
        return Component.m_237115_(getDescriptionId());
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** clientTrackingRange (chunks) */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            return this;
        }

        /** build: the id is only a name here; the registry gives the real key */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, clientTrackingRange);
        }
    }
}
