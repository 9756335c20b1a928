package unnamed;

/** Stand-in for the base game's spawn-place check: a mob of the kind fits at pos. */
public final class SpawnPlacement {
    private SpawnPlacement() { }

    public static boolean canSpawnAt(SpawnPlacementType type, World2 world, BlockPos pos) {
        // This check has no world-border test, unlike the base game's, which rejects a position
        // outside the border before anything else.
        Config block = world.getBlockState(pos).getBlock();
        if (type == SpawnPlacementType.IN_WATER) {
            return block.getMaterial().isLiquid() && !world.getBlockState(pos.up()).getBlock().isNormalCube();
        }
        return World2.doesBlockHaveSolidTopSurface(world, pos.down()) && !block.isNormalCube() && !block.getMaterial().isLiquid()
            && !world.getBlockState(pos.up()).getBlock().isNormalCube();
    }
}
