package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the villager's avoid filter: zombies. */
public class PathFinder2 implements Predicate {
    private final RaiderEntity villager;

    public PathFinder2(RaiderEntity villager) { this.villager = villager; }

    public boolean apply(Object entity) { return entity instanceof Zombie; }
}
