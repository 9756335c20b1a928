package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's filter of the elder fish's curse: players within 50 blocks that are not in creative mode. */
public class NearbyPlayerPredicate implements Predicate {
    private final Blaze fish;

    public NearbyPlayerPredicate(Blaze fish) { this.fish = fish; }

    public boolean apply(Object entity) {
        // Spectators pass here, unlike the base game's survival-or-adventure test.
        return entity instanceof PlayerEntity && !((PlayerEntity) entity).abilities.creativeMode && ((Entity3) entity).getDistanceSqToEntity(this.fish) < 2500.0;
    }
}
