package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's target filter of the guardian-type fish: players and squids more than three blocks off. */
public class AttackTargetPredicate implements Predicate {
    private final Blaze fish;

    public AttackTargetPredicate(Blaze fish) { this.fish = fish; }

    public boolean apply(Object entity) {
        return (entity instanceof PlayerEntity || entity instanceof Squid) && ((Entity3) entity).getDistanceSqToEntity(this.fish) > 9.0;
    }
}
