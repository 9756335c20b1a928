package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the skeleton's avoid filter: wolves. */
public class AvoidPredicate implements Predicate {
    private final ES skeleton;

    public AvoidPredicate(ES skeleton) { this.skeleton = skeleton; }

    public boolean apply(Object entity) { return entity instanceof Wolf; }
}
