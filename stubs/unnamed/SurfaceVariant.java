package unnamed;

/** Stand-in for the base game's sand variant enum (plain sand, red sand). */
public enum SurfaceVariant implements Named {
    SAND, RED;

    public String getName() { return this == SAND ? "sand" : "red_sand"; }
}
