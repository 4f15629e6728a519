// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private static int nextId = 1;

    private final EntityType<?> type;
    /**
     * Each entity's random is seeded from this id, so runs repeat, while Minecraft seeds entity
     * randoms unpredictably.
     */
    private final int id = nextId++;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean removed;
    private CompoundTag persistentData;
    /** random */
    public final RandomSource f_19796_ = RandomSource.m_216335_(id * 341873128712L + 132897987541L);
    /** tickCount */
    public int f_19797_;
    /** hurtMarked */
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** tick: counts ticks; subclasses do the rest */
    public void m_8119_() {
        // Only the tick count moves here, while Minecraft's Entity.tick also runs baseTick for
        // fire, water and the like.
        f_19797_++;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    public double getEyeY() {
        return y + type.getHeight() * 0.85D;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        double w = type.getWidth() / 2.0D;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** push */
    public void m_5997_(double x, double y, double z) {
        // Only the motion changes here, while Minecraft's push also sets hasImpulse.
        this.deltaMovement = deltaMovement.m_82520_(x, y, z);
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** getDisplayName */
    public Component m_5446_() {
        return type.getDescription();
    }

    /** damageSources */
    public DamageSources m_269291_() {
        // Every entity shares one instance here, while Minecraft hands out its level's
        // damageSources.
        return DAMAGE_SOURCES;
    }

    /** causeFallDamage */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /** playSound (inert) */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** playStepSound (inert) */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** sendSystemMessage: dropped unless a player */
    public void m_213846_(Component message) {
    }

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
    }

    /** Forge: per-entity data kept by mods */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        // Only the flag is set here, while Minecraft's discard also takes the entity out of its
        // level.
        removed = true;
    }
}
