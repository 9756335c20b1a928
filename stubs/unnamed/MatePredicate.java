package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's horse mate filter: another horse that is in love (breeding). */
public class MatePredicate implements Predicate {
    public boolean apply(Object entity) { return entity instanceof TamableMount && ((TamableMount) entity).isInLove(); }
}
