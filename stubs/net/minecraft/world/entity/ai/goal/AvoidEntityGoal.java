// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    /**
     * Ignores its arguments and never flees, unlike the game's goal.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier,
            double sprintSpeedModifier) {
    }
}
