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

    /**
     * Notifies on every call, even if the points are unchanged; the base game skips unchanged
     * updates after the first.
     */
    public void setCount(int points) { this.points = points; this.changed(); }

    public void increment() { ++this.points; this.changed(); }

    /** Tells the objective's scoreboard that the score changed. */
    private void changed() {
        if (this.objective != null && this.objective.scoreboard != null) this.objective.scoreboard.notifyUpdate(this);
    }

    public String getName() { return this.playerName; }

    public ScoreHolder getHolder() { return this.objective; }

    public int getSlot() { return this.points; }

    public void setSlot(int points) { this.setCount(points); }

    /** Whether the score is locked, saved as a byte tag. */
    public boolean getKey() { return this.locked; }

    public void setKey(Tag locked) { this.locked = ((TagBase2) locked).asByte() != 0; }

    /** A trigger score is locked after a player sets it once, until a command unlocks it. */
    private boolean locked = true;

    public boolean isLocked() { return this.locked; }

    public void setLocked(boolean locked) { this.locked = locked; }

    public void setValue(int points) { this.setCount(points); }

    public void increase(int amount) { this.setCount(this.points + amount); }
}
