// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** In the order added; see getPriority. */
    public List<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    /** The first usable goal by priority (lowest number) starts; the rest wait for the next tick. */
    public void tick() {
        availableGoals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority))
                .filter(wrapped -> wrapped.getGoal().canUse()).findFirst()
                .ifPresent(wrapped -> wrapped.getGoal().start());
    }
}
