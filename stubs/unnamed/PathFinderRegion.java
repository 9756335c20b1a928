package unnamed;

/**
 * Stand-in for the base game's world-region snapshot that path finding reads: the chunks between two corners,
 * read through the world. (Skeleton by the entities area; the world area owns it.)
 */
public class PathFinderRegion implements IBlockAccess {
    protected final World2 world;
    protected int chunkX;
    protected int chunkZ;
    protected Chunk3[][] chunkArray;

    public PathFinderRegion(World2 world, BlockPos from, BlockPos to, int subdivisions) {
        this.world = world;
        this.chunkX = (from.getX() - subdivisions) >> 4;
        this.chunkZ = (from.getZ() - subdivisions) >> 4;
        int toX = (to.getX() + subdivisions) >> 4;
        int toZ = (to.getZ() + subdivisions) >> 4;
        this.chunkArray = new Chunk3[toX - this.chunkX + 1][toZ - this.chunkZ + 1];
        if (world.getChunkProvider() != null) {
            for (int x = this.chunkX; x <= toX; ++x) for (int z = this.chunkZ; z <= toZ; ++z) this.chunkArray[x - this.chunkX][z - this.chunkZ] = world.getChunk(x, z);
        }
    }

    @Override
    public StateHolder getBlockState(BlockPos pos) { return this.world.getBlockState(pos); }

    @Override
    public BlockEntity2 getBlockEntity(BlockPos pos) { return this.world.getBlockEntity(pos); }

    @Override
    public boolean isAirBlock(BlockPos pos) { return this.world.isAirBlock(pos); }

    @Override
    public int getStrongPower(BlockPos pos, Direction2 direction) { return this.world.getStrongPower(pos, direction); }

    @Override
    public Biome getBiome(BlockPos pos) { return this.world.getBiome(pos); }

    /** True when no block of the region is anything but air. */
    public boolean isEmpty() {
        // Here each chunk's isEmpty decides, whatever the height; the game's snapshot checks only
        // the heights between the two corners.
        for (Chunk3[] row : this.chunkArray) for (Chunk3 c : row) if (c != null && !c.isEmpty()) return false;
        return true;
    }

    /** The block entity at a place (the renderer's name). */
    public BlockEntity2 getChunkPrimer(BlockPos pos) { return this.getBlockEntity(pos); }

    /** The packed light at a place, at least the given block light. */
    public int getCachedValue(BlockPos pos, int minBlockLight) { return this.world.getCombinedLight(pos, minBlockLight); }
}
