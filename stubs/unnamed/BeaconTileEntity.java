package unnamed;

/**
 * Stand-in for the base game's beacon block entity: on refresh it counts the complete pyramid levels
 * (up to 4) of iron, gold, emerald or diamond blocks under it; a beacon with no sky view has none.
 */
public class BeaconTileEntity extends BlockEntity2 {
    private int levels = -1;
    private String customName;
    private final java.util.List<BeamSegment> beamSegments = new java.util.ArrayList<BeamSegment>();
    private float beamProgress;
    private long lastBeamTime;

    public void updateBeacon() {
        this.levels = 0;
        this.beamSegments.clear();
        BeamSegment white = new BeamSegment(new float[] {1.0F, 1.0F, 1.0F});
        this.beamSegments.add(white);
        for (BlockPos p = this.pos.up(); p.getY() < 256 && !this.world.getBlockState(p).getBlock().isOpaqueCube(); p = p.up()) {
            white.incrementHeight();
        }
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

    /** The beam's segments from the beacon up (one white segment: no stained glass in this build). */
    public java.util.List<BeamSegment> getBeamSegments() { return this.beamSegments; }

    /** How far the beam has grown (0-1): it grows each tick it is drawn on a working beacon, shrinks after a pause. */
    public float getBeamProgress() {
        if (this.levels <= 0) return 0.0F;
        long now = this.world.getTotalWorldTime();
        int gap = (int) (now - this.lastBeamTime);
        this.lastBeamTime = now;
        if (gap > 1) this.beamProgress = Math.max(0.0F, this.beamProgress - gap / 40.0F);
        this.beamProgress = Math.min(1.0F, this.beamProgress + 0.025F);
        return this.beamProgress;
    }

    public void setCustomName(String name) { this.customName = name; }

    public boolean hasCustomName() { return this.customName != null && !this.customName.isEmpty(); }
}
