// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }

    public Entity getEntity() {
        return causingEntity;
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
