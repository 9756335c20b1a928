package unnamed;

/** Stand-in for the base game's login session kinds. */
public enum SessionType {
    LEGACY, MOJANG
}
