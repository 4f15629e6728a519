// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
    private float health;
    private boolean dead;
    public int deathTime;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Component deathMessage;

    /** Attributes from the supplier registered for the type (EntityAttributeCreationEvent), else living defaults. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            // A type with no registered supplier falls back to the living defaults here; in the
            // game such a type fails instead of falling back.
            supplier = createLivingAttributes().m_22265_();
        }
        for (AttributeInstance instance : supplier.createInstances()) {
            attributes.put(instance.getAttribute(), instance);
        }
        Arrays.fill(equipment, ItemStack.f_41583_);
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .add(Attributes.f_22279_).add(Attributes.f_22284_);
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // A missing attribute reads as 0 here, whereas the game throws for an attribute the entity
        // does not have.
        return instance == null ? 0.0D : instance.getValue();
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    /** isAlive */
    public boolean m_6084_() {
        return !isRemoved() && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Always false in this stub, so an entity flagged invulnerable still takes damage; the
        // game checks that flag.
        return false;
    }

    /** hurt: armour and Resistance reduce the amount; health at 0 dies */
    public boolean m_6469_(DamageSource source, float amount) {
        // There is no hurt cooldown and no Forge attack or hurt event here, so every hit lands in
        // full; the game briefly ignores later hits and then only applies the excess over the last
        // one.
        if (isDeadOrDying() || isRemoved() || isInvulnerableTo(source)) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker && attacker != this) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        float armor = (float) getAttributeValue(Attributes.f_22284_);
        // This matches the game's armour formula with zero toughness, because armour toughness is
        // ignored; for example, armour 10 and amount 8 give max(2, 6) = 6, so the amount becomes 8
        // × (1 − 6/25) = 6.08.
        float reduction = Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / 2.0F));
        amount *= 1.0F - reduction / 25.0F;
        MobEffectInstance resistance = activeEffects.get(MobEffects.f_19606_);
        if (resistance != null) {
            amount = Math.max(0.0F, amount * (1.0F - (resistance.getAmplifier() + 1) * 0.2F));
        }
        m_7975_(source);
        m_21153_(health - amount);
        if (isDeadOrDying()) {
            m_6667_(source);
        }
        return true;
    }

    /** die: keeps the death message; the body is removed 20 ticks later */
    public void m_6667_(DamageSource source) {
        if (dead) {
            return;
        }
        dead = true;
        // Unlike the game, no Forge death event is posted and no loot drops; the message is stored
        // for getDeathMessage.
        deathMessage = source.getLocalizedDeathMessage(this);
        m_5592_();
    }

    public Component getDeathMessage() {
        return deathMessage;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return null;
    }

    /** getSoundVolume */
    protected float m_6121_() {
        return 1.0F;
    }

    /** getVoicePitch */
    public float m_6100_() {
        return 1.0F;
    }

    /** addEffect: a stronger or longer one replaces the active one */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment[slot.ordinal()];
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment[slot.ordinal()] = stack;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    /** swing (inert) */
    public void m_6674_(InteractionHand hand) {
    }

    /** swing (inert) */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
    }

    /** broadcastBreakEvent (inert) */
    public void m_21190_(InteractionHand hand) {
    }

    /** hasLineOfSight: clear unless a block with a collision shape lies between the eyes */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        double sx = m_20185_();
        double sy = getEyeY();
        double sz = m_20189_();
        double dx = other.m_20185_() - sx;
        double dy = other.getEyeY() - sy;
        double dz = other.m_20189_() - sz;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance > 128.0D) {
            return false;
        }
        int steps = (int) Math.ceil(distance * 4.0D);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos((int) Math.floor(sx + dx * t), (int) Math.floor(sy + dy * t), (int) Math.floor(sz + dz * t));
            // Points are sampled every quarter block, and any block with a non-empty collision
            // shape blocks the view; the game traces against the exact shapes, so it can see past
            // slabs or fences where this check cannot.
            if (!m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    /** tick: effects count down, the dying count up, then aiStep */
    @Override
    public void m_8119_() {
        super.m_8119_();
        activeEffects.values().removeIf(effect -> !effect.tick());
        if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) {
            discard();
            return;
        }
        m_8107_();
    }

    /** aiStep: the server AI unless immobile, then the motion (players are moved by their client) */
    public void m_8107_() {
        if (!isImmobile()) {
            serverAiStep();
        }
        if (!(this instanceof net.minecraft.world.entity.player.Player)) {
            travel();
        }
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    protected void serverAiStep() {
    }

    /** No gravity here: the motion is applied axis by axis (y, x, z), as the game does; a component that runs into a block stops, the rest is damped unless the entity flies. */
    private void travel() {
        Vec3 d = m_20184_();
        if (d.f_82479_ == 0.0D && d.f_82480_ == 0.0D && d.f_82481_ == 0.0D) {
            return;
        }
        double[] at = {m_20185_(), m_20186_(), m_20189_()};
        double[] motion = {d.f_82479_, d.f_82480_, d.f_82481_};
        for (int axis : new int[] {1, 0, 2}) {
            at[axis] += motion[axis];
            // Only the block holding the entity's position point is tested, not its bounding box
            // as in the game.
            BlockPos pos = new BlockPos((int) Math.floor(at[0]), (int) Math.floor(at[1]), (int) Math.floor(at[2]));
            if (!m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
                at[axis] -= motion[axis];
                motion[axis] = 0.0D;
            }
        }
        setPos(at[0], at[1], at[2]);
        Vec3 left = new Vec3(motion[0], motion[1], motion[2]);
        // The flat 0.6 scaling takes the place of the game's drag and friction; the game still
        // applies drag to entities without gravity.
        m_20256_(isNoGravity() ? left : left.m_82490_(0.6D));
    }
}
