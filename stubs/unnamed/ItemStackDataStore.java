package unnamed;

/** Stand-in for the base game's scoreboard (skeleton from the world area: the scoreboard area fills it in). */
public class ItemStackDataStore {
    private final java.util.Map<String, Team> teamsByMember = new java.util.HashMap<String, Team>();

    /** The team the named member (a player name or entity id) belongs to, or null. */
    public Team getTeam(String member) { return this.teamsByMember.get(member); }

    public void addMemberToTeam(String member, Team team) { this.teamsByMember.put(member, team); }

    /** The named member's team when it is a scoreboard team with a colour, or null. */
    public ServerEntry getPlayersTeam(String member) {
        Team team = this.teamsByMember.get(member);
        return team instanceof ServerEntry ? (ServerEntry) team : null;
    }

    private final java.util.Map<ScoreHolder, ScoreboardCategory> criteria = new java.util.LinkedHashMap<ScoreHolder, ScoreboardCategory>();
    private final java.util.Map<String, Score> scores = new java.util.HashMap<String, Score>();

    public ScoreHolder addObjective(String name, ScoreboardCategory counts) {
        ScoreHolder objective = new ScoreHolder(name, counts);
        objective.scoreboard = this;
        this.criteria.put(objective, counts);
        return objective;
    }

    /** Every objective. */
    public java.util.Collection getScoreHolders() { return this.criteria.keySet(); }

    /** The objectives that count the criterion (a new list the caller may add to). */
    public java.util.Collection getObjectivesFromCriteria(ScoreboardCategory counts) {
        java.util.List<ScoreHolder> found = new java.util.ArrayList<ScoreHolder>();
        for (java.util.Map.Entry<ScoreHolder, ScoreboardCategory> e : this.criteria.entrySet()) if (e.getValue() == counts) found.add(e.getKey());
        return found;
    }

    /** The objective of that name, or null. */
    public ScoreHolder getHolder(String name) {
        for (ScoreHolder objective : this.criteria.keySet()) if (objective.getCategory().equals(name)) return objective;
        return null;
    }

    /** Whether the named member has a score in the objective. */
    public boolean hasScore(String name, ScoreHolder objective) {
        return objective != null && this.scores.containsKey(name + "\u0000" + System.identityHashCode(objective));
    }

    public Score getScore(String name, ScoreHolder objective) { return this.getOrCreateScore(name, objective); }

    public Score getOrCreateScore(String name, ScoreHolder objective) {
        String key = name + "\u0000" + System.identityHashCode(objective);
        Score score = this.scores.get(key);
        if (score == null) this.scores.put(key, score = new Score(objective, name));
        return score;
    }

    /** The objectives shown in the display slots (0 list, 1 sidebar, 2 below name, 3-18 team-colour sidebars). */
    private final ScoreHolder[] displaySlots = new ScoreHolder[19];

    public ScoreHolder getObjectiveInDisplaySlot(int slot) { return this.displaySlots[slot]; }

    public void setObjectiveInDisplaySlot(int slot, ScoreHolder objective) { this.displaySlots[slot] = objective; }

    /** The objective's scores, lowest first. */
    public java.util.List<Score> getScores(ScoreHolder objective) {
        java.util.List<Score> found = new java.util.ArrayList<Score>();
        for (Score score : this.scores.values()) if (score.getSlotEntry() == objective) found.add(score);
        found.sort(java.util.Comparator.comparingInt(Score::getCount));
        return found;
    }
}
