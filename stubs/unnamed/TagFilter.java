package unnamed;

/** Stand-in for the base game's selector filter by team name (inverted with !); living entities only. */
public class TagFilter implements com.google.common.base.Predicate {
    private final String team;
    private final boolean invert;

    public TagFilter(String team, boolean invert) { this.team = team; this.invert = invert; }

    public boolean apply(Object entity) {
        if (!(entity instanceof LivingEntity)) return false;
        Team t = ((LivingEntity) entity).getTeam();
        String name = t == null ? "" : t.getRegisteredName();
        return name.equals(this.team) != this.invert;
    }
}
