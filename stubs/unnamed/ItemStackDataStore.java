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
        this.notifyStackChanged(objective);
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
    public ScoreHolder getSlot(int slot) { return this.getObjectiveInDisplaySlot(slot); }

    public void setObjectiveInDisplaySlot(int slot, ScoreHolder objective) { this.setStackInSlot(slot, objective); }

    public ScoreHolder getStackInSlot(int slot) { return this.displaySlots[slot]; }

    public void setStackInSlot(int slot, ScoreHolder objective) { this.displaySlots[slot] = objective; }

    public ScoreHolder getHolder(int slot) { return this.getStackInSlot(slot); }

    public void setSlot(int slot, ScoreHolder objective) { this.setStackInSlot(slot, objective); }

    public ScoreHolder findHolder(String name) { return this.getHolder(name); }

    public ScoreHolder addHolder(String name, ScoreboardCategory counts) { return this.addObjective(name, counts); }

    public java.util.Collection getHolders() { return this.getScoreHolders(); }

    /** Every score of every objective. */
    public java.util.Collection getBindings() { return this.scores.values(); }

    public java.util.List<Score> getBindings(ScoreHolder objective) { return this.getScores(objective); }

    public Score createBinding(String name, ScoreHolder objective) { return this.getOrCreateScore(name, objective); }

    /** The scoreboard teams by name. */
    private final java.util.Map<String, ServerEntry> teams = new java.util.LinkedHashMap<String, ServerEntry>();

    public ServerEntry createServer(String name) {
        ServerEntry team = new ServerEntry(name);
        this.teams.put(name, team);
        this.notifyWidgetOpened(team);
        return team;
    }

    public java.util.Collection getServers() { return this.teams.values(); }

    public ServerEntry findServerEntry(String name) { return this.teams.get(name); }

    /** Puts the player in the named team (out of any other); false when there is no such team. */
    public boolean notifyRename(String player, String teamName) {
        ServerEntry team = this.teams.get(teamName);
        if (team == null) return false;
        ServerEntry old = this.getPlayersTeam(player);
        if (old != null) this.notifyAssign(player, old);
        this.teamsByMember.put(player, team);
        team.getLines().add(player);
        return true;
    }

    public boolean addSubEntry(String player, String teamName) { return this.notifyRename(player, teamName); }

    /** Takes the player out of the team. */
    public void notifyAssign(String player, ServerEntry team) {
        this.teamsByMember.remove(player);
        team.getLines().remove(player);
    }

    /** Hooks told of changes (the server's scoreboard sends them on): score changed, a player's scores removed (in one
     *  objective or all), objective added, renamed, removed, team added, removed, changed. */
    public void notifyUpdate(Score score) {}
    public void notifyMessage(String player) {}
    public void notifyNamedStack(String player, ScoreHolder objective) {}
    public void notifyStackChanged(ScoreHolder objective) {}
    public void notifyStackAdded(ScoreHolder objective) {}
    public void notifyStackRemoved(ScoreHolder objective) {}
    public void notifyWidgetOpened(ServerEntry team) {}
    public void notifyWidgetClosed(ServerEntry team) {}
    public void notifyWidgetUpdated(ServerEntry team) {}

    /** The objective's scores, lowest first. */
    public java.util.List<Score> getScores(ScoreHolder objective) {
        java.util.List<Score> found = new java.util.ArrayList<Score>();
        for (Score score : this.scores.values()) if (score.getSlotEntry() == objective) found.add(score);
        found.sort(java.util.Comparator.comparingInt(Score::getCount));
        return found;
    }

    public java.util.Collection getWidgets() { return this.getServers(); }
}
