/*
 * Caches per-position ints and block states for a region in flat 8000-entry arrays covering a cube
 * whose corner is posFromIn moved back by subdivisions on each axis. getCachedValue and
 * getBlockState look up the slot from cacheIndex, and on a miss fetch from the parent or from the
 * chunk grid, then store the result. Chunk lookups turn block coordinates into chunk-array slots
 * relative to the parent's chunkX and chunkZ.
 */
package unnamed;

import java.util.Arrays;

public class CachedBiomeSource extends PathFinderRegion {

    private static final String TAG = "";
    private static final StateHolder DEFAULT_STATE = Blocks.AIR.getDefaultState();

    private final BlockPos origin;
    private int[] intCache;
    private StateHolder[] stateCache;

    public CachedBiomeSource(World2 worldIn, BlockPos posFromIn, BlockPos posToIn, int subdivisions) {
        super(worldIn, posFromIn, posToIn, subdivisions);
        this.origin = posFromIn.subtract(new IntVector(subdivisions, subdivisions, subdivisions));
        short xLength = 1;

        // 20 x 20 x 20 cells around the origin
        this.intCache = new int[8000];
        Arrays.fill(this.intCache, -1);
        this.stateCache = new StateHolder[8000];
    }

    @Override
    public BlockEntity2 getChunkPrimer(BlockPos pos) {
        // Shifting by 4 gives the chunk coordinate, for example x = 37 gives chunk 2, and
        // subtracting chunkX makes it an index into chunkArray.
        int           i     = (pos.getX() >> 4) - super.chunkX;
        int           j     = (pos.getZ() >> 4) - super.chunkZ;
        return super.chunkArray[i][j].getTileEntity(pos, EntityCreationType.QUEUED);
    }

    @Override
    public int getCachedValue(BlockPos pos, int offset) {
        int
            i      = this.cacheIndex(pos),
            result = this.intCache[i];

        // -1 marks an empty slot, so a genuine value of -1 is fetched again from the parent on
        // every call.
        if (result == -1) {
            result = super.getCachedValue(pos, offset);
            intCache[i] = result;
        }

        return result;
    }

    @Override
    public StateHolder getBlockState(BlockPos pos) {
        int
                   i      = this.cacheIndex(pos);
        StateHolder result = this.stateCache[i];

        if (result == null) {
            result = this.lookupState(pos);
            stateCache[i] = result;
        }

        return result;
    }

    private StateHolder lookupState(BlockPos pos) {
        // Heights outside 0 to 255 return air without touching any chunk, and that air is cached
        // like any other result.
        if (pos.getY() >= 0 && pos.getY() < 256) {
            int i = (pos.getX() >> 4) - super.chunkX;
            int j = (pos.getZ() >> 4) - super.chunkZ;
            return super.chunkArray[i][j].getBlockState(pos);
        }

        else return DEFAULT_STATE;
    }

    private int cacheIndex(BlockPos pos) {
        int
                i = pos.getX() - origin.getX(),
                j = pos.getY() - origin.getY(),
                k = pos.getZ() - origin.getZ();
        // The layout is x major, then z, then y, for example origin plus (1, 2, 3) gives 1*400 +
        // 3*20 + 2 = 462, so every axis offset must stay within 0 to 19 or slots collide or fall
        // out of range.
        return i * 400 + k * 20 + j;
    }
}
