// Stand-in for Minecraft's GoalSelector: runs one goal at a time, the lowest priority number that can run.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private WrappedGoal running;

    public void addGoal(int priority, Goal goal) {
        this.goals.add(new WrappedGoal(priority, goal));
        this.goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public void tick() {
        if (this.running != null && !this.running.goal().canContinueToUse()) {
            this.running.goal().stop();
            this.running = null;
        }
        for (WrappedGoal candidate : this.goals) {
            // A goal with a lower priority number always replaces the running one; Minecraft also
            // runs goals with unclashing control flags side by side.
            if (this.running != null && candidate.priority() >= this.running.priority()) {
                break;
            }
            if (candidate.goal().canUse()) {
                if (this.running != null) {
                    this.running.goal().stop();
                }
                this.running = candidate;
                candidate.goal().start();
                break;
            }
        }
        if (this.running != null) {
            this.running.goal().tick();
        }
    }

    private record WrappedGoal(int priority, Goal goal) {
    }
}
