package unnamed;

/** Stand-in for the base game's bed block statics: facing, occupied and part properties, the exit search. */
public class BedBlock {
    public static final EnumSelection FACING = EnumSelection.ofFiltered("facing", Directions.HORIZONTAL);
    public static final BooleanProperty OCCUPIED = BooleanProperty.create("occupied");
    public static final PropertyEnum PART = PropertyEnum.create("part", BedPart.class);

    /** The tries-th free spot around the bed (solid ground, room for a player), or null. */
    public static BlockPos getSafeExitLocation(World2 world, BlockPos pos, int tries) {
        Direction2 facing = (Direction2) world.getBlockState(pos).getValue(FACING);
        for (int step = 0; step <= 1; ++step) {
            int x0 = pos.getX() - facing.getStepX() * step - 1, z0 = pos.getZ() - facing.getStepZ() * step - 1;
            for (int x = x0; x <= x0 + 2; ++x) {
                for (int z = z0; z <= z0 + 2; ++z) {
                    BlockPos spot = new BlockPos(x, pos.getY(), z);
                    if (World2.doesBlockHaveSolidTopSurface(world, spot.down()) && !world.getBlockState(spot).getBlock().getMaterial().isSolid()
                            && !world.getBlockState(spot.up()).getBlock().getMaterial().isSolid()) {
                        if (tries <= 0) return spot;
                        --tries;
                    }
                }
            }
        }
        return null;
    }
}
