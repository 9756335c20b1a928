package unnamed;

/** Stand-in for the base game's block render layer. */
public enum Event {
    SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT;

    public static final Event cutoutMipped = CUTOUT_MIPPED;
    /** The beacon's layer. */
    public static final Event MODEL = CUTOUT;
    /** The leaves' layers (opaque, fancy). */
    public static final Event a = SOLID, b = CUTOUT_MIPPED;
}
