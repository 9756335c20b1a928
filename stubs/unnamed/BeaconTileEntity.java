package unnamed;

/**
 * Stand-in for the base game's beacon block entity: on refresh it counts the complete pyramid levels
 * (up to 4) of iron, gold, emerald or diamond blocks under it; a beacon with no sky view has none.
 */
public class BeaconTileEntity extends BlockEntity2 {
    private int levels = -1;
    private String customName;

    public void updateBeacon() {
        this.levels = 0;
        int x = this.pos.getX(), y = this.pos.getY(), z = this.pos.getZ();
        for (BlockPos p = this.pos.up(); p.getY() < 256; p = p.up()) {
            if (this.world.getBlockState(p).getBlock().isOpaqueCube()) return;
        }
        for (int level = 1; level <= 4; level++) {
            int ly = y - level;
            if (ly < 0) break;
            for (int i = x - level; i <= x + level; i++) {
                for (int k = z - level; k <= z + level; k++) {
                    Config b = this.world.getBlockState(new BlockPos(i, ly, k)).getBlock();
                    if (b != Blocks.IRON_BLOCK && b != Blocks.GOLD_BLOCK && b != Blocks.EMERALD_BLOCK && b != Blocks.DIAMOND_BLOCK) return;
                }
            }
            this.levels = level;
        }
    }

    public int getLevels() { return this.levels; }

    public void setCustomName(String name) { this.customName = name; }

    public boolean hasCustomName() { return this.customName != null && !this.customName.isEmpty(); }
}
