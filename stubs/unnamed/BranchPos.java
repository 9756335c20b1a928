package unnamed;

/** Stand-in for the base game's big-tree foliage anchor: a leaf cluster's position and the height its branch starts from. */
public class BranchPos extends BlockPos {
    private final int baseY;

    public BranchPos(BlockPos pos, int baseY) {
        super(pos.getX(), pos.getY(), pos.getZ());
        this.baseY = baseY;
    }

    public int getBaseY() {
        return this.baseY;
    }
}
