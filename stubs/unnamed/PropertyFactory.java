package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's torch facing filter: every face but down. */
public class PropertyFactory implements Predicate {
    @Override
    public boolean apply(Object facing) {
        return facing != Direction2.DOWN;
    }
}
