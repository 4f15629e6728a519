/*
 * Keeps a melee crawler dormant until woken. While the no-AI flag is set and it is alive, each
 * server tick checks for a nearby player, and damage taken while dormant wakes it the same way.
 * Both paths go through one wake method that clears the flag and plays two sounds; once awake, the
 * tick check returns at once and the goals registered here drive combat.
 */
package com.garlanix.atomcraft.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Vault Sentinel — an armoured crag crawler that lies dormant (without AI)
 * until a player comes close or it is hurt, then fights in melee.
 */
public class VaultSentinelEntity extends CragCrawlerEntity {

    /**
     * Smaller than the warden's 6, so a player must come closer to rouse it.
     */
    private static final double WAKE_RANGE = 4.5D;

    public VaultSentinelEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.6D)
                .m_22268_(Attributes.f_22277_, 20.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Chases at 1.05 times base speed; the false argument means it does not keep pursuing a
        // target it cannot see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.05D, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Awake, dead or client-side entities skip the wake check.
        if (this.m_9236_().f_46443_ || !this.m_21525_() || !this.m_6084_()) {
            return;
        }
        Player player = this.m_9236_().m_45930_(this, WAKE_RANGE);
        // Creative and spectator players are ignored.
        if (player != null && !player.m_7500_() && !player.m_5833_()) {
            this.wake();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Checked before the parent handles the damage, so even a killing hit runs wake first.
        if (!this.m_9236_().f_46443_ && this.m_21525_()) {
            this.wake();
        }
        return super.m_6469_(source, amount);
    }

    private void wake() {
        // Clearing the flag is what stops both callers from waking it again.
        this.m_21557_(false);
        this.m_21530_();
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_276532_, SoundSource.HOSTILE, 0.8F, 0.55F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 0.6F, 1.4F);
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_144112_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144108_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144050_;
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns false for any distance.
        return false;
    }
}
