package unnamed;

/** Stand-in for the base game's watch-closest goal that also keeps the mob from walking (both mutex bits). */
public class NearestPlayerGoal extends WatchClosestTask {
    public NearestPlayerGoal(ArmedMob mob, Class watched, float range, float chance) {
        super(mob, watched, range, chance);
        this.setMutexBits(3);
    }
}
