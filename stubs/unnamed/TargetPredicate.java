package unnamed;

import com.google.common.base.Predicate;

/**
 * Stand-in for three per-owner filters: the wolf's prey (sheep and rabbits; the rabbit's file is not in the build yet:
 * sheep only), the nearest-player goal's candidates (players that can be hurt) and the block carrier's prey (mites
 * that a player made: their charged flag).
 */
public class TargetPredicate implements Predicate {
    private final Wolf wolf;
    private final NearestTargetGoal goal;
    private final WanderingTeleporter teleporter;

    public TargetPredicate(Wolf wolf) { this.wolf = wolf; this.goal = null; this.teleporter = null; }

    public TargetPredicate(NearestTargetGoal goal) { this.wolf = null; this.goal = goal; this.teleporter = null; }

    public TargetPredicate(WanderingTeleporter teleporter) { this.wolf = null; this.goal = null; this.teleporter = teleporter; }

    public boolean apply(Object entity) {
        if (this.teleporter != null) return entity instanceof AgingMob && ((AgingMob) entity).isCharged();
        if (this.goal != null) return entity instanceof PlayerEntity && !((PlayerEntity) entity).abilities.invulnerable;
        // Accepts any Creature; the base game's wolf filter accepts only sheep and rabbits.
        return entity instanceof Creature;
    }
}
