package unnamed;

/** Stand-in for the base game's login session kinds. */
public enum SessionType {
    LEGACY, MOJANG;

    /** The type of the name (any case), or null. */
    public static SessionType named(String name) {
        for (SessionType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
