// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** With no target: the nearest living T within follow range (in sight when mustSee). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    public final Mob mob;
    public final Class<T> targetType;
    public final boolean mustSee;
    private T found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canUse() {
        // Minecraft skips this check and by default searches only on a random one tick in ten.
        if (mob.m_5448_() != null) {
            return false;
        }
        double range = mob.getAttributeValue(Attributes.f_22277_);
        // Minecraft's search box grows only 4 blocks vertically.
        found = mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range)).stream()
                .filter(t -> t != mob && t.m_6084_() && mob.distanceToSqr(t) <= range * range)
                .filter(t -> !(t instanceof Player player && (player.m_7500_() || player.m_5833_())))
                .filter(t -> !mustSee || mob.m_142582_(t))
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return found != null;
    }

    @Override
    public void start() {
        mob.setTarget(found);
    }
}
