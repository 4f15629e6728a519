/*
 * Defines a sturdier hostile Monster than BurrowMiteEntity: more health and damage, a wider floor
 * rule and its own ambient and hurt sounds. Its goals follow the same layout with faster,
 * farther-reaching values. As with the mite, the static createAttributes and canSpawn stand apart
 * from the per-instance goals and sounds.
 */
package com.garlanix.atomcraft.entity;

import com.garlanix.atomcraft.registry.AtomCraftSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class CragCrawlerEntity extends Monster {
    public CragCrawlerEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Five overrides on Monster.m_33035_, with 16 for f_22276_ and 3 for f_22281_ against the
        // mite's 7 and 0.75. There is no f_22282_ override.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 16.0D)
            .m_22268_(Attributes.f_22279_, 0.24D)
            .m_22268_(Attributes.f_22281_, 3.0D)
            .m_22268_(Attributes.f_22278_, 0.30D)
            .m_22268_(Attributes.f_22277_, 16.0D);
    }

    public static boolean canSpawn(
        EntityType<CragCrawlerEntity> entityType,
        ServerLevelAccessor level,
        MobSpawnType spawnType,
        BlockPos pos,
        RandomSource random
    ) {
        // The block below is read once and tested against two tags, so a floor with either
        // f_13061_ or f_144274_ qualifies.
        BlockState floor = level.m_8055_(pos.m_7495_());
        // Monster.m_219013_ is checked only after one of the floor tags matches, and both must
        // hold for a spawn.
        return (floor.m_204336_(BlockTags.f_13061_) || floor.m_204336_(BlockTags.f_144274_))
            && Monster.m_219013_(entityType, level, spawnType, pos, random);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // It uses the mite's priority order with stronger numbers: a 0.18F leap, 0.95 chase speed,
        // 0.85 stroll speed and players watched from 10 blocks instead of 8.
        this.f_21345_.m_25352_(1, new LeapAtTargetGoal(this, 0.18F));
        // false makes it drop the chase once the target is out of sight.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 0.95D, false));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // Revenge on an attacker outranks seeking the nearest Player, and that seek needs line of
        // sight because of the true flag.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent m_7515_() {
        return AtomCraftSounds.CRAWLER_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return AtomCraftSounds.CRAWLER_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144113_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // The volume is 0.22 and the pitch is 0.75 plus up to 0.1, so it lies in [0.75, 0.85); a
        // roll of 0.5 gives 0.8, lower than the mite's.
        this.m_5496_(SoundEvents.f_144134_, 0.22F, 0.75F + this.f_19796_.m_188501_() * 0.1F);
    }

    @Override
    protected float m_6121_() {
        return 0.55F;
    }

    @Override
    public float m_6100_() {
        // The result lies in [0.6, 0.72); a roll of 0.25 yields 0.63.
        return 0.6F + this.f_19796_.m_188501_() * 0.12F;
    }
}
