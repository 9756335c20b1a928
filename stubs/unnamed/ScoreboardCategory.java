package unnamed;

/** Stand-in for the base game's scoreboard criteria: what an objective counts (kills, kills of a team colour, ...). */
public class ScoreboardCategory {
    public static final ScoreboardCategory TOTAL_KILL_COUNT = new ScoreboardCategory("totalKillCount");
    public static final ScoreboardCategory PLAYER_KILL_COUNT = new ScoreboardCategory("playerKillCount");
    /** Kills of a player of each team colour, and deaths by one, by colour index. */
    public static final ScoreboardCategory[] TEAM_KILL = new ScoreboardCategory[16], KILLED_BY_TEAM = new ScoreboardCategory[16];

    static {
        for (int i = 0; i < 16; i++) {
            TEAM_KILL[i] = new ScoreboardCategory("teamkill." + i);
            KILLED_BY_TEAM[i] = new ScoreboardCategory("killedByTeam." + i);
        }
    }

    private final String name;

    public ScoreboardCategory(String name) { this.name = name; }

    public String getName() { return this.name; }
}
