// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    /** containerMenu: the open menu; null when none is open */
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
    }

    /** tick: PlayerTickEvent START, the living tick, cooldowns, PlayerTickEvent END (FORGE bus) */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** isCreative */
    public abstract boolean m_7500_();

    /** isSpectator */
    public abstract boolean m_5833_();

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /** getCooldowns */
    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(gameProfile.getName());
    }

    /** displayClientMessage: only a ServerPlayer keeps it */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /** drop: an item entity just below the eyes, added to the level; null for an empty stack */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        // Unlike Minecraft, the item gets no pickup delay, no throw velocity and no thrower.
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), getEyeY() - 0.3D, m_20189_(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    /** attack: a full-strength hit of 1 plus the held tool's attack damage; a hit then wears the tool (hurtEnemy) */
    public void attack(LivingEntity target) {
        ItemStack stack = m_21205_();
        // Minecraft instead starts from the attack damage attribute, scales by attack cooldown and
        // adds criticals, sweeps and enchantments.
        float damage = 1.0F + (stack.m_41720_() instanceof TieredItem tool ? tool.getAttackDamage() : 0.0F);
        if (target.m_6469_(m_269291_().playerAttack(this), damage) && !stack.m_41619_()) {
            stack.m_41720_().hurtEnemy(stack, target, this);
        }
    }

    public void closeContainer() {
        if (f_36096_ != null) {
            f_36096_.m_6877_(this);
        }
        // Minecraft resets this to the player's own inventory menu, never null.
        f_36096_ = null;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // The source is ignored here; Minecraft lets sources that bypass invulnerability through
        // and applies the drowning, fall, fire and freeze game rules.
        return abilities.invulnerable;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }
}
