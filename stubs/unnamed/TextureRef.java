package unnamed;

/** Stand-in for the base game's team visibility rule (name tags, death messages), saved by its name. */
public enum TextureRef {
    ALWAYS("always"), NEVER("never"), HIDE_FOR_OTHER_TEAMS("hideForOtherTeams"), HIDE_FOR_OWN_TEAM("hideForOwnTeam");

    public final String path;

    TextureRef(String path) { this.path = path; }

    /** The rule of that name, or null. */
    public static TextureRef fromPath(String path) {
        for (TextureRef rule : values()) if (rule.path.equals(path)) return rule;
        return null;
    }
}
