package unnamed;

import com.google.common.base.Predicate;

/**
 * Guava predicate that accepts only player entities. apply casts its input to Entity3 first, so
 * other object types throw ClassCastException, while null passes the cast and is rejected.
 */
final class InstanceOfPredicate implements Predicate {
    @Override
    public boolean apply(Object input) {
        return isPlayer((Entity3) input);
    }

    public boolean isPlayer(Entity3 entity) {
        return entity instanceof PlayerEntity;
    }

    private static final String label;

    static {
        label = "".intern();
    }
}
