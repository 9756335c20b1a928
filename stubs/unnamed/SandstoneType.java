package unnamed;

/** Stand-in for the base game's sandstone variant enum: plain, chiseled and smooth, with their block metadata. */
public enum SandstoneType {
    DEFAULT(0), CHISELED(1), SMOOTH(2);

    private final int meta;

    SandstoneType(int meta) {
        this.meta = meta;
    }

    public int getMetadata() {
        return this.meta;
    }
}
