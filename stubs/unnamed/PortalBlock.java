package unnamed;

/**
 * Stand-in for the base game's nether portal block: lighting the inside of an upright obsidian frame (inner size
 * 2..21 wide, 3..21 high, along x or z) fills the frame with portal blocks.
 */
public class PortalBlock extends Config {
    public PortalBlock() {
        // The base game gives the portal block its own portal material, not fire's.
        super(Material.FIRE);
    }

    public boolean isOpaqueCube() { return false; }

    public boolean isFullCube() { return false; }

    /** Fills the obsidian frame around pos with portal blocks; false when pos is in no whole frame. */
    public boolean tryCreatePortal(World2 world, BlockPos pos) {
        return this.fill(world, pos, Direction2.EAST) || this.fill(world, pos, Direction2.SOUTH);
    }

    private boolean fill(World2 world, BlockPos pos, Direction2 side) {
        Direction2 back = side.getOpposite();
        BlockPos corner = pos;
        for (int i = 0; i < 21 && isInside(world, corner.down()); ++i) corner = corner.down();
        for (int i = 0; i < 21 && isInside(world, corner.offsetDirection(back, 1)); ++i) corner = corner.offsetDirection(back, 1);
        int width = 0;
        while (width < 22 && isInside(world, corner.offsetDirection(side, width))) ++width;
        if (width < 2 || width > 21 || !isFrame(world, corner.offsetDirection(back, 1))) return false;
        int height = 0;
        for (boolean open = true; open && height < 22; ) {
            for (int i = 0; i < width; ++i) open &= isInside(world, corner.offsetDirection(side, i).up(height));
            if (open) ++height;
        }
        if (height < 3 || height > 21) return false;
        for (int y = 0; y < height; ++y) {
            if (!isFrame(world, corner.offsetDirection(back, 1).up(y)) || !isFrame(world, corner.offsetDirection(side, width).up(y))) return false;
        }
        for (int i = 0; i < width; ++i) {
            BlockPos column = corner.offsetDirection(side, i);
            if (!isFrame(world, column.down()) || !isFrame(world, column.up(height))) return false;
        }
        for (int i = 0; i < width; ++i) {
            for (int y = 0; y < height; ++y) world.setBlockState(corner.offsetDirection(side, i).up(y), this.getDefaultState(), 2);
        }
        return true;
    }

    private static boolean isInside(World2 world, BlockPos pos) {
        Config block = world.getBlockState(pos).getBlock();
        // The base game also counts portal blocks as inside; here portal blocks already in the
        // frame stop the scan.
        return block.getMaterial() == Material.AIR || block == Blocks.FIRE;
    }

    private static boolean isFrame(World2 world, BlockPos pos) {
        return world.getBlockState(pos).getBlock() == Blocks.OBSIDIAN;
    }
}
