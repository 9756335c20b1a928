package unnamed;

/** Stand-in for the base game's selector filter by entity type name (inverted with !). */
public class NameFilter implements com.google.common.base.Predicate {
    private final String type;
    private final boolean invert;

    public NameFilter(String type, boolean invert) { this.type = type; this.invert = invert; }

    public boolean apply(Object entity) { return this.type.equals(EntityRegistry.getEntityString((Entity3) entity)) != this.invert; }
}
