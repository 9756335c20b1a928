package unnamed;

/** Stand-in for the base game's old-format chunk: the flat 16x128x16 arrays of a chunk read for conversion. */
public class OldChunk {
    public long lastUpdated;
    public boolean terrainPopulated;
    public byte[] heightmap;
    public NibbleArray blockLight;
    public NibbleArray skyLight;
    public NibbleArray data;
    public byte[] blocks;
    public NbtList entities;
    public NbtList tileEntities;
    public NbtList tileTicks;
    public final int x;
    public final int z;

    public OldChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
