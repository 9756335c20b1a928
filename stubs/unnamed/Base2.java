package unnamed;

/** Stand-in for the base game's chat click action enum. */
public enum Base2 {
    OPEN_URL, OPEN_FILE, RUN_COMMAND, SUGGEST_COMMAND, CHANGE_PAGE
}
