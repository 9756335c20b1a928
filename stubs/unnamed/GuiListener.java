package unnamed;

/** Stand-in for the base game's statistics writer (the player's stat store, Connection, with its map and change hook). */
public class GuiListener extends Connection {
    /** Counts by stat (the store's map). */
    protected final java.util.Map stats = this.counters;

    public int getStatValue(Stat stat) { return this.getCount(stat); }

    /** An achievement is sent to the player once it has been reached. */
    public boolean isSendable(Achievement achievement) { return this.has(achievement); }
}
