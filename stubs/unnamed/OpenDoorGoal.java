package unnamed;

/** Stand-in for the base game's villager-interact goal: a villager now and then turns to another villager within 3 blocks. */
public class OpenDoorGoal extends WatchClosestTask {
    public OpenDoorGoal(RaiderEntity villager) {
        super(villager, RaiderEntity.class, 3.0F, 0.02F);
        this.setMutexBits(3);
    }
}
