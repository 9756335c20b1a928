package unnamed;

/** Stand-in for the base game's read-only block access (block states, block entities, power). */
public interface IBlockAccess {
    StateHolder getBlockState(BlockPos pos);

    BlockEntity2 getBlockEntity(BlockPos pos);

    boolean isAirBlock(BlockPos pos);

    int getStrongPower(BlockPos pos, Direction2 direction);

    /** Sky light (20 bits up) and block light (4 bits up); a view without light data has full sky light. */
    default int getCombinedLight(BlockPos pos, int minBlockLight) { return 15 << 20 | minBlockLight << 4; }

    /** The biome at a place; a view that keeps no biomes reads the world's default one. */
    default Biome getBiome(BlockPos pos) { return Biome.DEFAULT; }
}
