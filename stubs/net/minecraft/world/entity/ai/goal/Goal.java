// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.ai.goal;

/** Goals are kept in their selectors; only target goals act (canUse then start). */
public abstract class Goal {
    public boolean canUse() {
        return false;
    }

    public void start() {
    }
}
