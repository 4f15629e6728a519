// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;
    private final boolean bypassesArmor;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, Entity causingEntity, boolean bypassesArmor,
            boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
        this.bypassesArmor = bypassesArmor;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public boolean bypassesArmor() {
        return bypassesArmor;
    }

    public boolean bypassesInvulnerability() {
        return bypassesInvulnerability;
    }

    /** death.attack.<msgId> with the victim's name, and the killer's when there is one */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String key = "death.attack." + msgId;
        return causingEntity == null
                ? Component.m_237110_(key, victim.m_5446_())
                : Component.m_237110_(key, victim.m_5446_(), causingEntity.m_5446_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
