package unnamed;

/** Stand-in for the base game's goal-selector entry: a goal with its priority. */
public class TaskEntry {
    public final Goal goal;
    public final int priority;

    public TaskEntry(TaskScheduler owner, int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }
}
