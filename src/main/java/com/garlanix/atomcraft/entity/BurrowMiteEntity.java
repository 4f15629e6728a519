/*
 * Defines a hostile Monster with its stat overrides, a spawn rule tied to the block beneath it,
 * its AI goals and its sounds. createAttributes and canSpawn are static, while goals are set up
 * per instance. Lower goal priority numbers are preferred, so floating and leaping rank above
 * melee, strolling and looking around.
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

public class BurrowMiteEntity extends Monster {
    public BurrowMiteEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 3;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Builds on the Monster.m_33035_ defaults with six overrides, one more than
        // CragCrawlerEntity, which has no f_22282_ entry.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 7.0D)
            .m_22268_(Attributes.f_22279_, 0.24D)
            .m_22268_(Attributes.f_22281_, 0.75D)
            .m_22268_(Attributes.f_22282_, 0.03D)
            .m_22268_(Attributes.f_22278_, 0.12D)
            .m_22268_(Attributes.f_22277_, 10.0D);
    }

    public static boolean canSpawn(
        EntityType<BurrowMiteEntity> entityType,
        ServerLevelAccessor level,
        MobSpawnType spawnType,
        BlockPos pos,
        RandomSource random
    ) {
        // The block under pos must carry tag f_144274_. Because && short-circuits,
        // Monster.m_219013_ runs only once that floor check has passed.
        return level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_144274_)
            && Monster.m_219013_(entityType, level, spawnType, pos, random);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LeapAtTargetGoal(this, 0.12F));
        // 0.82 is the speed multiplier while closing in; false makes it stop chasing a target it
        // cannot see.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 0.82D, false));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // Striking back at whoever hurt it outranks hunting the nearest Player; true means that
        // hunt needs line of sight.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected SoundEvent m_7515_() {
        return AtomCraftSounds.MITE_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_144206_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144233_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // The volume is 0.16 and the pitch is 0.9 plus up to 0.15. A roll of 0.4 gives 0.96, so
        // the pitch stays in [0.9, 1.05).
        this.m_5496_(SoundEvents.f_144210_, 0.16F, 0.9F + this.f_19796_.m_188501_() * 0.15F);
    }

    @Override
    protected float m_6121_() {
        return 0.45F;
    }

    @Override
    public float m_6100_() {
        // The result lies in [0.75, 0.95); a roll of 0.5 yields 0.85.
        return 0.75F + this.f_19796_.m_188501_() * 0.2F;
    }
}
