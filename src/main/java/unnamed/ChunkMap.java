/*
 * Keeps a fixed grid of chunk renderers around the viewer and reuses them as the viewer moves. The
 * constructor sizes the grid and then fills it. updateVisible points each slot at the world
 * position that wraps into it. markDirty and getChunk map block coordinates to slots by taking
 * section coordinates modulo the grid size. All of them use the flat index (z * sectionCount + y)
 * * diameter + x, in which x varies fastest.
 */
package unnamed;

public class ChunkMap
{
    protected final World2 world;
    protected final Owner2 renderList;
    protected int sectionCount;
    protected int diameter;
    protected int depth;

    public ChunkRenderer[] chunks;

    public ChunkMap(final World2 world, final int viewDistance, final Owner2 renderList, final MenuFactory factory)
    {
        // setRadius must run before initChunks, because the array size and the loop bounds come
        // from the fields it sets.
        this.renderList = renderList; this.world = world; this.setRadius(viewDistance); this.initChunks(factory);
    }

    protected void initChunks(final MenuFactory factory)
    {
        this.chunks = new ChunkRenderer[this.diameter * this.sectionCount * this.depth];
        int arrayIndex = 0;

        for (int x = 0; x < this.diameter; ++x)
            for (int i = 0; i < this.sectionCount; ++i)
                for (int j = 0; j < this.depth; ++j)
                {
                    // The array slot and the counter passed to the factory follow different
                    // orders. With diameter 5, the cell x=1, i=2, j=3 lands in slot (3*16+2)*5+1 =
                    // 251 but receives counter 1*80+2*5+3 = 93.
                    int arrayPos = (j * this.sectionCount + i) * this.diameter + x;
                    BlockPos pos = new BlockPos(x * 16, i * 16, j * 16);
                    this.chunks[arrayPos] = factory.createMenu(this.world, this.renderList, pos, arrayIndex++);
                }
    }

    public void updateAll()
    {
        for (ChunkRenderer chunk : this.chunks)
            chunk.dispose();
    }

    /**
     * For viewDistance 2 this gives a 5 by 16 by 5 grid of 400 renderers; the height is always 16
     * sections.
     */
    protected void setRadius(int viewDistance) {this.diameter = viewDistance * 2 + 1; this.sectionCount = 16; this.depth = this.diameter;}

    public void updateVisible(double pX, double pZ)
    {
        int playerX = MathHelper.floor(pX) - 8;
        int playerZ = MathHelper.floor(pZ) - 8;
        int chunkSpan = this.diameter * 16;
        for (int x = 0; x < this.diameter; ++x)
        {
            int chunkX = this.wrapCoord(playerX, chunkSpan, x);
            for (int z = 0; z < this.depth; ++z)
            {
                int chunkZ = this.wrapCoord(playerZ, chunkSpan, z);
                for (int y = 0; y < this.sectionCount; ++y)
                {
                    int chunkY = y * 16;
                    ChunkRenderer chunk = this.chunks[(z * this.sectionCount + y) * this.diameter + x];
                    BlockPos pos = new BlockPos(chunkX, chunkY, chunkZ);
                    // Only renderers whose target has changed are repositioned, so the others keep
                    // their state.
                    boolean containsChunk = pos.equals(chunk.getChunkCache());
                    if (!containsChunk)
                    {
                        chunk.setPosition(pos);
                    }
                }
            }
        }
    }

    /**
     * Returns the coordinate congruent to delta * 16 modulo diameter that falls in a window of
     * that width around origin. With origin 92, diameter 80 and delta 1, dist = -36, which is
     * shifted to -115, so the division gives -1 and the result is 16 + 80 = 96.
     */
    private int wrapCoord(int origin, int diameter, int delta)
    {
        int chunkCoord = delta * 16;
        int dist = chunkCoord - origin + diameter / 2;
        // Java division truncates toward zero, so for negative values subtracting diameter - 1
        // makes the division below round down instead.
        if (dist < 0)
            dist -= diameter - 1;
        return chunkCoord - dist / diameter * diameter;
    }

    /**
     * The bounds are inclusive block coordinates, and floor division sends block -1 to section -1
     * rather than 0.
     */
    public void markDirty(int startX, int startY, int startZ, int endX, int endY, int endZ)
    {
        int minX = MathHelper.floorDiv(startX, 16);
        int minY = MathHelper.floorDiv(startY, 16);
        int minZ = MathHelper.floorDiv(startZ, 16);
        int maxX = MathHelper.floorDiv(endX, 16);
        int maxY = MathHelper.floorDiv(endY, 16);
        int maxZ = MathHelper.floorDiv(endZ, 16);
        for (int x = minX; x <= maxX; ++x)
        {
            int wrapX = x % this.diameter;
            if (wrapX < 0)
                wrapX += this.diameter;

            for (int y = minY; y <= maxY; ++y)
            {
                // Unlike getChunk, heights outside the grid are wrapped here instead of rejected.
                int wrapY = y % this.sectionCount;
                if (wrapY < 0)
                    wrapY += this.sectionCount;
                for (int z = minZ; z <= maxZ; ++z)
                {
                    int wrapZ = z % this.depth;
                    if (wrapZ < 0)
                        wrapZ += this.depth;
                    int index = (wrapZ * this.sectionCount + wrapY) * this.diameter + wrapX;
                    ((ChunkRenderer) this.chunks[index]).setDirty(true);
                }
            }
        }
    }

    protected ChunkRenderer getChunk(BlockPos pos)
    {
        int x = MathHelper.floorDiv(pos.getX(), 16);
        int y = MathHelper.floorDiv(pos.getY(), 16);
        int z = MathHelper.floorDiv(pos.getZ(), 16);
        // Sections outside 0..15 give null, while x and z wrap: with diameter 5, block x = -5
        // becomes section -1, which maps to slot 4.
        if (y < 0 || y >= this.sectionCount) {return null;}
        x %= this.diameter;
        if (x < 0)
            x += this.diameter;
        z %= this.depth;
        if (z < 0)
            z += this.depth;
        int index = (z * this.sectionCount + y) * this.diameter + x;
        return (ChunkRenderer) this.chunks[index];
    }

    private static final String decodedText;
    static {char[] S = "".toCharArray();for (int i = 0, l = S.length; l > 1 ? i < l : i < l; ++i)S[i]^=((i % 5 == 0) ? 22 : (i % 5 == 1) ? 53 : (i % 5 == 2) ? 18 : (i % 5 == 3) ? 62 : 56);decodedText = new String(S).intern();}
}
