/*
 * Runs the boss's per-tick server logic on top of the crag crawler. While the no-AI flag is set,
 * it only checks for a nearby eligible player and wakes, and a hit also wakes it through the
 * damage override. Once awake, each tick refreshes the boss bar from current over maximum health,
 * trips a one-time enrage below half, and counts down a burst cooldown that runs only while a
 * target is set. The burst, the death effects and the boss bar's per-player hooks all act on state
 * kept in this object: bossEvent, burstCooldown and enraged.
 */
package com.garlanix.atomcraft.entity;

import com.garlanix.atomcraft.registry.AtomCraftSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Phase Warden — a boss variant of the crag crawler. It lies dormant (without AI)
 * until a player comes close or it is hurt, then fights with periodic bursts that
 * damage and knock back nearby players. Below half health it enrages, gaining
 * buffs and bursting twice as often. A boss bar tracks its health.
 */
public class PhaseWardenEntity extends CragCrawlerEntity {

    /**
     * Radius passed to the nearest-player lookup while dormant; it is larger than the sentinel's
     * 4.5.
     */
    private static final double WAKE_RANGE = 6.0D;
    /** Ticks between bursts before the boss enrages. */
    private static final int BURST_INTERVAL_TICKS = 160;

    /**
     * One bar per entity, built in the initializer with a purple colour and the progress overlay;
     * the tick sets its fill and the player hooks below pass players to it.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Counts down only on awake ticks that have a target, so it keeps its value while dormant or
     * idle; the first burst comes 160 counted ticks after the countdown starts.
     */
    private int burstCooldown = BURST_INTERVAL_TICKS;
    /**
     * Set once and never cleared in this class, so healing back above half does not undo the
     * enrage.
     */
    private boolean enraged;

    public PhaseWardenEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 120.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 28.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on the server; the client runs just the parent tick.
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Dormant (no AI): wake up once a non-creative, non-spectator player comes within range.
        if (this.m_21525_() && this.m_6084_()) {
            Player nearestPlayer = this.m_9236_().m_45930_(this, WAKE_RANGE);
            // Creative or spectator players in range do not wake it; any other nearest player
            // does.
            if (nearestPlayer != null && !nearestPlayer.m_7500_() && !nearestPlayer.m_5833_()) {
                // Clearing the flag makes the dormant branch fail on the next tick, so the roar
                // plays only once.
                this.m_21557_(false);
                this.m_21530_();
                this.m_9236_().m_5594_(null, this.m_20183_(), AtomCraftSounds.WARDEN_ROAR.get(),
                        SoundSource.HOSTILE, 0.9F, 1.0F);
            }
            // Returns even on the waking tick, so the boss bar and burst logic start on the
            // following tick.
            return;
        }

        // Fill is the health fraction; for example, 90 of 120 gives 0.75.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        // Trips once: with a maximum of 120 the threshold is 60, so at 59.5 it enrages, and the
        // flag stops a second trigger.
        if (!this.enraged && this.m_21223_() < this.m_21233_() * 0.5F) {
            this.enraged = true;
            // Both effects last 999,999 ticks and hide their particles; the first uses amplifier 1
            // and the second uses amplifier 0.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 999_999, 1, false, false));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999_999, 0, false, false));
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215777_, SoundSource.HOSTILE, 0.8F, 0.8F);
        }

        if (this.m_5448_() == null) {
            return;
        }
        // The decrement comes first, so a cooldown of 1 fires on this tick. Enraging does not
        // shorten a countdown already running; only the next reset uses 80.
        if (--this.burstCooldown <= 0) {
            this.burstCooldown = this.enraged ? BURST_INTERVAL_TICKS / 2 : BURST_INTERVAL_TICKS;
            this.phaseBurst();
        }
    }

    /** Burst around the boss: damages and pushes away nearby players. */
    private void phaseBurst() {
        // The particle call below needs a ServerLevel; on any other level the burst does nothing,
        // including its damage.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        level.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 1, 0, 0, 0, 0);
        level.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 0.8D, this.m_20189_(), 40, 2.4D, 0.6D, 2.4D, 0.12D);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 0.55F, 1.5F);

        // Scans an axis-aligned box grown 5.5 blocks on every side of the hitbox, so players near
        // its corners are hit even when farther than 5.5 blocks in a straight line.
        for (Player player : level.m_45976_(Player.class, this.m_20191_().m_82400_(5.5D))) {
            if (player.m_7500_() || player.m_5833_()) {
                continue;
            }
            // Deals 4 damage normally and 6 once enraged, sourced as a mob attack from this boss.
            player.m_6469_(this.m_269291_().m_269333_(this), this.enraged ? 6.0F : 4.0F);
            // Knockback points from boss to player. A player 3 blocks due east gets unit direction
            // (1,0,0), scaled to (1.4,0,0), plus 0.55 up, giving (1.4,0.55,0). A player exactly on
            // the boss's position gets a zero direction and only the upward part.
            Vec3 push = player.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.4D).m_82520_(0, 0.55D, 0);
            player.m_5997_(push.f_82479_, push.f_82480_, push.f_82481_);
            player.f_19864_ = true;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Waking happens before the parent processes the damage, on the server only, and only if
        // the boss is still dormant.
        if (!this.m_9236_().f_46443_ && this.m_21525_()) {
            // Being hit wakes it, however it was reached.
            this.m_21557_(false);
            this.m_21530_();
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Silent while dormant; the ambient sound plays only once awake.
        return this.m_21525_() ? null : SoundEvents.f_215762_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_215763_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_215779_;
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Death particles, sound and chat notice are server-only; the message goes to players in a
        // box grown 24 blocks around the hitbox.
        if (this.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 120, 2.5D, 1.5D, 2.5D, 0.25D);
            level.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 80, 2.0D, 1.0D, 2.0D, 0.6D);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11738_, SoundSource.HOSTILE, 0.9F, 0.6F);
            for (Player player : level.m_45976_(Player.class, this.m_20191_().m_82400_(24.0D))) {
                player.m_213846_(Component.m_237113_("The Phase Warden has fallen.").m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
        }
        // Runs outside the server check, after the parent's death handling.
        this.bossEvent.m_7706_();
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Passes the same player to the boss bar as the parent hook receives; the stop hook below
        // is its counterpart.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns false for any distance.
        return false;
    }
}
