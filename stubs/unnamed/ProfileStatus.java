package unnamed;

/** Stand-in for the base game's saved server's resource-pack choice. */
public enum ProfileStatus {
    ENABLED,
    DISABLED,
    UNKNOWN;

    /** A pack accepted from the offer switches the saved server's packs on; a declined one off. */
    public static final ProfileStatus SUCCESS = ENABLED;
    public static final ProfileStatus FAILURE = DISABLED;
}
