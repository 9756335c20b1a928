package unnamed;

// Stand-in for the base game's statistic (a counted player stat, keyed by id).
public class Stat {
    public final String id;

    public Stat(String id) {
        this.id = id;
    }
}
