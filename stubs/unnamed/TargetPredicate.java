package unnamed;

import com.google.common.base.Predicate;

/**
 * Stand-in for two per-owner filters: the wolf's prey (sheep and rabbits; the rabbit's file is not in the build yet:
 * sheep only) and the nearest-player goal's candidates (players that can be hurt).
 */
public class TargetPredicate implements Predicate {
    private final Wolf wolf;
    private final NearestTargetGoal goal;

    public TargetPredicate(Wolf wolf) { this.wolf = wolf; this.goal = null; }

    public TargetPredicate(NearestTargetGoal goal) { this.wolf = null; this.goal = goal; }

    public boolean apply(Object entity) {
        if (this.goal != null) return entity instanceof PlayerEntity && !((PlayerEntity) entity).abilities.invulnerable;
        return entity instanceof Creature;
    }
}
