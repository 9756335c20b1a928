package unnamed;

/** Stand-in for the base game's scoreboard objective: its name. */
public class ScoreHolder {
    private final String name;

    public ScoreHolder(String name) {
        this.name = name;
    }

    public String getCategory() { return this.name; }
}
