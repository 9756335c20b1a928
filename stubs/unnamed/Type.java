package unnamed;

/** Stand-in for the base game's title packet action. */
public enum Type {
    TITLE,
    SUBTITLE,
    TIMES,
    CLEAR,
    RESET
}
