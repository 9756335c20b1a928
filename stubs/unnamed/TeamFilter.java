package unnamed;

/** Stand-in for the base game's selector filter by entity name (inverted with !). */
public class TeamFilter implements com.google.common.base.Predicate {
    private final String name;
    private final boolean invert;

    public TeamFilter(String name, boolean invert) { this.name = name; this.invert = invert; }

    public boolean apply(Object entity) { return ((Entity3) entity).getName().equals(this.name) != this.invert; }
}
