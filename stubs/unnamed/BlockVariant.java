/*
 * Four variants whose metadata is their ordinal; metadata outside 0 to 3 gives FIRST.
 */
package unnamed;

/** Stand-in for the base game's variant of a four-variant block. */
public enum BlockVariant implements Named {
    FIRST, SECOND, THIRD, FOURTH;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static BlockVariant byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static BlockVariant fromMeta(int meta) { return byMeta(meta); }
    public static BlockVariant byMetadata(int meta) { return byMeta(meta); }
}
