// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources carry a bare message id here, unlike Minecraft's registry-backed damage types.
 */
public class DamageSources {
    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
