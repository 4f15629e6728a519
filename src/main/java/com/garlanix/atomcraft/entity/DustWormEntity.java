/*
 * Defines a passive creature: it extends PathfinderMob rather than Monster and registers movement
 * goals alone, with no target goals, so nothing here makes it attack. It panics when hurt, backs
 * off from nearby players, wanders slowly and makes quiet, high-pitched sounds. Spawning needs tag
 * f_144274_ under it together with the general Mob spawn check.
 */
package com.garlanix.atomcraft.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class DustWormEntity extends PathfinderMob {
    public DustWormEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 1;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Three overrides on the PathfinderMob.m_21552_ base. There is no f_22281_ value, and no
        // goal here makes it deal damage.
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 8.0D)
            .m_22268_(Attributes.f_22279_, 0.17D)
            .m_22268_(Attributes.f_22277_, 12.0D);
    }

    public static boolean canSpawn(
        EntityType<DustWormEntity> entityType,
        ServerLevelAccessor level,
        MobSpawnType spawnType,
        BlockPos pos,
        RandomSource random
    ) {
        // The floor rule matches BurrowMiteEntity, but the second test is Mob.m_217057_ in place
        // of Monster.m_219013_. It runs only if the tag matches.
        return level.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_144274_)
            && Mob.m_217057_(entityType, level, spawnType, pos, random);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Once hurt it runs at 1.3 times speed, and this outranks the player avoidance at priority
        // 2.
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.3D));
        // It flees any Player within 8 blocks, moving at a 1.0 multiplier when farther off and
        // 1.25 when close.
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 1.0D, 1.25D));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.55D));
        // It looks at players only within 4 blocks, half the distance at which avoidance starts.
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 4.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_215712_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_215708_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_215718_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // The volume is 0.10 and the pitch lies in [1.15, 1.25); a roll of 0.5 gives 1.2.
        this.m_5496_(SoundEvents.f_215711_, 0.10F, 1.15F + this.f_19796_.m_188501_() * 0.10F);
    }

    @Override
    protected float m_6121_() {
        return 0.30F;
    }

    @Override
    public float m_6100_() {
        // The result lies in [1.45, 1.6); a roll of 0.2 yields 1.48, well above both hostile mobs.
        return 1.45F + this.f_19796_.m_188501_() * 0.15F;
    }
}
