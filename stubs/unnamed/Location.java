package unnamed;

/** Stand-in for the base game's chat hover action enum. */
public enum Location {
    /**
     * No lower-case name or allowed-in-chat flag here, unlike the base game's hover actions.
     */
    SHOW_TEXT, SHOW_ACHIEVEMENT, SHOW_ITEM, SHOW_ENTITY
}
