package unnamed;

/** Stand-in for the base game's angry mob (zombie pigman kind): hostile while angry, then targets the nearest player. */
public class TargetingMob extends Monster {
    private int anger;

    public TargetingMob(World2 world) {
        super(world);
        this.targetTasks.add(2, new PlayerTargetGoal(this));
    }

    public boolean isHostile() { return this.anger > 0; }
    /**
     * Fixed at 400 and never counted down here, unlike the base game's anger, which is random and
     * decays.
     */
    public void becomeAngry() { this.anger = 400; }
}
