// Stand-in for the game's GoalSelector: keeps each goal with its priority; a tick starts a goal that
// can be used, ticks it while it can go on, and stops it when it can't.
package net.minecraft.world.entity.ai.goal;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    public final Map<Goal, Integer> goals = new LinkedHashMap<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.put(goal, priority);
    }

    /**
     * Priorities and flags are ignored; the game's goals compete by them.
     */
    public void tick() {
        for (Goal goal : goals.keySet()) {
            if (running.contains(goal) && !goal.canContinueToUse()) {
                running.remove(goal);
                goal.stop();
            } else if (!running.contains(goal) && goal.canUse()) {
                running.add(goal);
            }

            if (running.contains(goal)) {
                goal.tick();
            }
        }
    }
}
