/*
 * Guava predicate that accepts only non-null, living entities whose type the World3 checker
 * accepts.
 */
package unnamed;

import com.google.common.base.Predicate;

class MatchPredicate implements Predicate {
    final World3 checker;

    MatchPredicate(World3 world) {
        checker = world;
    }

    public boolean matches(LivingEntity e) {
        if (e == null || !e.isAlive()) {
            return false;
        } else {
            return checker.accepts(e.getType());
        }
    }

    @Override
    public boolean apply(Object o) {
        // The cast is unchecked, so an argument that is not a LivingEntity throws
        // ClassCastException.
        return matches((LivingEntity)o);
    }
}
