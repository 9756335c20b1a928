package unnamed;

/** Stand-in for the base game's scoreboard team base. (Skeleton by the entities area; the scoreboard owner fills it in.) */
public abstract class Team {
    public abstract String getRegisteredName();
    public abstract boolean getAllowFriendlyFire();
    public abstract boolean canSeeFriendlyInvisibles();
    /** Whose name tags of the team are shown. */
    public abstract TextureRef getNameTagVisibility();

    public boolean isSameTeam(Team other) { return other != null && this == other; }

    /** The members' names. */
    public java.util.Collection<String> getMembers() { return java.util.Collections.emptyList(); }
}
