package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the wolf's prey filter: sheep and rabbits (the rabbit's file is not in the build yet: sheep only). */
public class TargetPredicate implements Predicate {
    private final Wolf wolf;

    public TargetPredicate(Wolf wolf) { this.wolf = wolf; }

    public boolean apply(Object entity) { return entity instanceof Creature; }
}
