package unnamed;

/** Stand-in for the base game's client-status kinds (the MessageChat packet's argument); GRAY asks for the statistics. */
public enum ChatFormat {
    GRAY
}
