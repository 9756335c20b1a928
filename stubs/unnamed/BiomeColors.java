package unnamed;

/** Stand-in for the base game's biome colour at a position (grass and foliage tint); the world's plain colour. */
public class BiomeColors {
    public static int flammability(IBlockAccess world, BlockPos pos) { return DropMath.zero(); }

    public static int lookup(IBlockAccess world, BlockPos pos) { return Sender.of(0.5D, 1.0D); }

    /**
     * Ignores world and pos, unlike the base game, which blends the grass colours of the nearby
     * biomes.
     */
    public static int getGrassColor(IBlockAccess world, BlockPos pos) { return lookup(world, pos); }
}
