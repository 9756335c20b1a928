package unnamed;

/** Stand-in for the base game's flower colour group (yellow flowers, red flowers). */
public enum Orientation {
    PRIMARY, SECONDARY;

    /** The flower block of this colour group. */
    public EnumPropertyBlock2 getBlock() { return this == PRIMARY ? Blocks.YELLOW_FLOWER : Blocks.RED_FLOWER; }
}
