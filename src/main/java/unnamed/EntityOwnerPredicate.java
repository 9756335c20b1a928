/*
 * Guava predicate that accepts a StateHolder whose owner is, by reference, the Config given at
 * construction; apply casts its argument, so any other argument type throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Predicate;

final class EntityOwnerPredicate implements Predicate {

    private static final String key = "";

    final Config owner;

    EntityOwnerPredicate(Config owner) {
        this.owner = owner;
    }

    public boolean matchesOwner(StateHolder state) {
        return state.getOwner() == owner;
    }

    @Override
    public boolean apply(Object object) {
        return matchesOwner((StateHolder) object);
    }
}
