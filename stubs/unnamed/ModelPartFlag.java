package unnamed;

/** Stand-in for the base game's player skin parts: each a bit of the player's shown-parts byte. */
public enum ModelPartFlag {
    CAPE, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG, HAT,
    /**
     * The base game's enum ends at HAT; these five extra parts take bits 7 to 11.
     */
    BODY, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG;

    public int getMask() { return 1 << this.ordinal(); }
}
