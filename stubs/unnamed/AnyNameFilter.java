package unnamed;

/** Stand-in for the base game's selector filter that keeps players only (no entity type given). */
public class AnyNameFilter implements com.google.common.base.Predicate {
    public boolean apply(Object entity) { return entity instanceof PlayerEntity; }
}
