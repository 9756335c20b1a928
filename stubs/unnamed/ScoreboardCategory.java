package unnamed;

/** Stand-in for the base game's scoreboard criteria: what an objective counts (kills, kills of a team colour, ...). */
public class ScoreboardCategory {
    /** Every criterion by its name (the save file names criteria). */
    public static final java.util.Map<String, ScoreboardCategory> categories = new java.util.HashMap<String, ScoreboardCategory>();
    /** Set only by commands; a trigger is set by players through the trigger command. */
    public static final ScoreboardCategory DUMMY = new ScoreboardCategory("dummy"), TRIGGER = new ScoreboardCategory("trigger");
    /** Health follows the player's health and can't be set by commands. */
    public static final ScoreboardCategory HEALTH = new ScoreboardCategory("health", true);
    public static final ScoreboardCategory TOTAL_KILL_COUNT = new ScoreboardCategory("totalKillCount");
    public static final ScoreboardCategory PLAYER_KILL_COUNT = new ScoreboardCategory("playerKillCount");
    /** Kills of a player of each team colour, and deaths by one, by colour index. */
    public static final ScoreboardCategory[] TEAM_KILL = new ScoreboardCategory[16], KILLED_BY_TEAM = new ScoreboardCategory[16];

    static {
        for (int i = 0; i < 16; i++) {
            // Named by colour index here; the base game names these by the colour's name.
            TEAM_KILL[i] = new ScoreboardCategory("teamkill." + i);
            KILLED_BY_TEAM[i] = new ScoreboardCategory("killedByTeam." + i);
        }
    }

    private final String name;

    public String getKey() { return this.name; }

    private boolean readOnly;

    public ScoreboardCategory(String name) { this.name = name; categories.put(name, this); }

    public ScoreboardCategory(String name, boolean readOnly) { this(name); this.readOnly = readOnly; }

    public boolean isReadOnly() { return this.readOnly; }

    public String getName() { return this.name; }
}
