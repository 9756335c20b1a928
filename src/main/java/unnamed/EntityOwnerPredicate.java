package unnamed;

import com.google.common.base.Predicate;

final class EntityOwnerPredicate implements Predicate {

    private static final String key = "";

    final StateOwner owner;

    EntityOwnerPredicate(StateOwner owner) {
        this.owner = owner;
    }

    public boolean matchesOwner(BiomeState when) {
        return when.getOwner() == owner;
    }

    @Override
    public boolean apply(Object object) {
        return matchesOwner((BiomeState) object);
    }
}
