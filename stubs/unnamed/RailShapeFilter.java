package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's filter of straight rail shapes (powered rails do not turn corners). */
public class RailShapeFilter implements Predicate {
    @Override
    public boolean apply(Object shape) {
        return shape != RailDirection.NORTH_EAST && shape != RailDirection.NORTH_WEST && shape != RailDirection.SOUTH_EAST && shape != RailDirection.SOUTH_WEST;
    }
}
