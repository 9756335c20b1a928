package unnamed;

/** Stand-in for the base game's vertex element data type (size in bytes per component). */
public enum VertexUsage {
    FLOAT(4), UBYTE(1), BYTE(1), USHORT(2), SHORT(2), UINT(4), INT(4);

    private final int count;

    VertexUsage(int count) { this.count = count; }

    public int getCount() { return count; }
    public String getName() { return name(); }
}
