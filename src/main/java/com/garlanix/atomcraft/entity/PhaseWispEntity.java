/*
 * Drives a gravity-free hovering mob whose movement is computed by hand on each server AI step
 * rather than by movement goals. With a live, non-creative player target, it picks a steering
 * vector from a distance band around 6 blocks and may fire a zap; otherwise it drifts in a slow
 * sine pattern. The steering vector is added to damped velocity, so zapCooldown and bobPhase are
 * the only state carried between ticks.
 */
package com.garlanix.atomcraft.entity;

import com.garlanix.atomcraft.registry.AtomCraftSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * Phase Wisp — a small hovering mob without gravity. With a player target it
 * keeps near its preferred range, circling the player and zapping them at
 * intervals while they are in sight; without one it drifts lazily.
 */
public class PhaseWispEntity extends BurrowMiteEntity {

    /**
     * It approaches beyond 7.5 blocks, backs off below 4.5 and circles in between; zaps reach out
     * to 11.
     */
    private static final double PREFERRED_RANGE = 6.0D;
    private static final int ZAP_INTERVAL_TICKS = 60;

    private int zapCooldown = ZAP_INTERVAL_TICKS;
    /**
     * Advances 0.09 per AI step on both sides and feeds both the vertical bob and the idle drift.
     */
    private float bobPhase;

    public PhaseWispEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 6;
        // Set at construction and again on every AI step.
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, 18.0D);
    }

    /** Infrequent spawn: only above y 40 and where block light is low. */
    public static boolean canSpawnWisp(EntityType<PhaseWispEntity> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) {
        // All three conditions must hold: y above 40, a 1-in-3 roll, and block light of at most 8.
        // At y 64 with block light 5, the spawn succeeds one time in three.
        return pos.m_123342_() > 40 && random.m_188503_(3) == 0
                && level.m_45517_(LightLayer.BLOCK, pos) <= 8;
    }

    @Override
    protected void m_8099_() {
        // There is no parent call here, so this method registers only these three goals; no
        // movement goal is added because the AI step does the steering.
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_20242_(true);
        this.bobPhase += 0.09F;
        if (this.m_9236_().f_46443_) {
            return;
        }

        Vec3 desired = Vec3.f_82478_;
        Player target = this.m_5448_() instanceof Player player ? player : null;
        if (target != null && target.m_6084_() && !target.m_7500_()) {
            // Aims 1.2 blocks above the player's feet, so distance is measured to about chest
            // height.
            Vec3 toPlayer = target.m_20182_().m_82520_(0, 1.2D, 0).m_82546_(this.m_20182_());
            double distance = toPlayer.m_82553_();
            Vec3 towardPlayer = toPlayer.m_82541_();
            if (distance > PREFERRED_RANGE + 1.5D) {
                desired = towardPlayer.m_82490_(0.05D);
            } else if (distance < PREFERRED_RANGE - 1.5D) {
                desired = towardPlayer.m_82490_(-0.05D);
            } else {
                // Perpendicular in the horizontal plane: for a player due east, direction (1,0,0)
                // becomes (0,0,-1), and times 0.04 gives (0,0,-0.04), so the wisp orbits at a
                // roughly constant radius.
                desired = new Vec3(towardPlayer.f_82481_, 0, -towardPlayer.f_82479_).m_82490_(0.04D);
            }
            // The cooldown drops on every targeted tick before the other checks run; while the
            // player is out of range or sight it keeps falling below zero, then fires on the first
            // tick both checks hold.
            if (--this.zapCooldown <= 0 && distance < PREFERRED_RANGE + 5.0D && this.m_142582_(target)) {
                this.zapCooldown = ZAP_INTERVAL_TICKS;
                this.zap(target);
            }
        } else {
            // No target: lazy drift.
            desired = new Vec3(Math.sin(this.bobPhase * 0.35D) * 0.02D, 0, Math.cos(this.bobPhase * 0.3D) * 0.02D);
        }

        double bob = Math.sin(this.bobPhase) * 0.01D;
        // Velocity is damped to 85% and nudged each tick, so a steady push of 0.05 settles at
        // 0.05/0.15, about 0.33 blocks per tick.
        this.m_20256_(this.m_20184_().m_82490_(0.85D)
                .m_82520_(desired.f_82479_, bob + desired.f_82480_, desired.f_82481_));

        // Emits a trail particle every sixth tick of the entity's tick counter.
        if (this.m_9236_() instanceof ServerLevel serverLevel && this.f_19797_ % 6 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 0.4D, this.m_20189_(), 1,
                    0.08D, 0.08D, 0.08D, 0.005D);
        }
    }

    /** Crackling arc of particles that deals a little damage to the target. */
    private void zap(Player target) {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 start = this.m_20182_().m_82520_(0, 0.4D, 0);
        Vec3 toTarget = target.m_20182_().m_82520_(0, 1.0D, 0).m_82546_(start);
        // Nine points, from i=0 to 8, span the whole line with both ends included; an 8-block gap
        // puts one point per block.
        Vec3 step = toTarget.m_82490_(1.0D / 8.0D);
        for (int i = 0; i <= 8; i++) {
            Vec3 pos = start.m_82549_(step.m_82490_(i));
            level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 2, 0.04D, 0.04D, 0.04D, 0.01D);
        }
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_144245_, SoundSource.HOSTILE, 0.4F, 1.7F);
        // Damage is fixed at 2 whatever the attack attribute, sourced as a mob attack from the
        // wisp.
        target.m_6469_(this.m_269291_().m_269333_(this), 2.0F);
    }

    @Override
    protected SoundEvent m_7515_() {
        return AtomCraftSounds.WISP_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144052_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144050_;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Returns false for every fall.
        return false;
    }
}
