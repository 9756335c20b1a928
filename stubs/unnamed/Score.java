package unnamed;

/** Stand-in for the base game's score: a player's points in an objective. */
public class Score {
    private final ScoreHolder objective;
    private final String playerName;
    private int points;

    public Score(ScoreHolder objective, String playerName) {
        this.objective = objective;
        this.playerName = playerName;
    }

    public String getTitle() { return this.playerName; }

    public ScoreHolder getSlotEntry() { return this.objective; }

    public int getCount() { return this.points; }

    public void setCount(int points) { this.points = points; }

    public void increment() { ++this.points; }

    /** A trigger score is locked after a player sets it once, until a command unlocks it. */
    private boolean locked = true;

    public boolean isLocked() { return this.locked; }

    public void setLocked(boolean locked) { this.locked = locked; }

    public void setValue(int points) { this.points = points; }

    public void increase(int amount) { this.points += amount; }
}
