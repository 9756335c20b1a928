package unnamed;

/**
 * Stand-in for the base game's beacon block entity: on refresh it counts the complete pyramid levels
 * (up to 4) of iron, gold, emerald or diamond blocks under it; a beacon with no sky view has none.
 */
public class BeaconTileEntity extends BlockEntity2 implements Base {
    /** The effects a beacon offers by pyramid level (the last row: the second effect of a full pyramid). */
    public static final StatusEffect[][] EFFECT_TIERS = {{StatusEffect.BY_ID[1], StatusEffect.BY_ID[3]},
            {StatusEffect.BY_ID[11], StatusEffect.BY_ID[8]}, {StatusEffect.BY_ID[5]}, {StatusEffect.BY_ID[10]}};
    private int primaryEffect;
    private int secondaryEffect;
    /** The payment slot: one ingot, emerald or diamond. */
    private ItemStack payment;
    private int levels = -1;
    private String customName;
    private final java.util.List<BeamSegment> beamSegments = new java.util.ArrayList<BeamSegment>();
    private float beamProgress;
    private long lastBeamTime;

    /**
     * Unlike the base game's beacon, this refresh gives no effects to nearby players; it only
     * rebuilds the beam and counts the levels.
     */
    public void updateBeacon() {
        this.levels = 0;
        this.beamSegments.clear();
        BeamSegment white = new BeamSegment(new float[] {1.0F, 1.0F, 1.0F});
        this.beamSegments.add(white);
        for (BlockPos p = this.pos.up(); p.getY() < 256 && !this.world.getBlockState(p).getBlock().isOpaqueCube(); p = p.up()) {
            white.incrementHeight();
        }
        int x = this.pos.getX(), y = this.pos.getY(), z = this.pos.getZ();
        // The base game stops the beam only at a block with full light opacity, bedrock excepted,
        // and then clears the segments; here any opaque cube ends the check, and the white segment
        // stays.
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

    /** Fields 0 levels, 1 primary effect id, 2 secondary effect id. */
    public int getField(int id) { return id == 0 ? this.levels : id == 1 ? this.primaryEffect : id == 2 ? this.secondaryEffect : 0; }

    public void setField(int id, int value) {
        if (id == 0) this.levels = value;
        else if (id == 1) this.primaryEffect = value;
        else if (id == 2) this.secondaryEffect = value;
    }

    public int getFieldCount() { return 3; }
    public int getSize() { return 1; }
    public ItemStack getStackInSlot(int index) { return index == 0 ? this.payment : null; }
    public void setInventorySlotContents(int index, ItemStack stack) { if (index == 0) this.payment = stack; }

    public ItemStack decrStackSize(int index, int count) {
        if (index != 0 || this.payment == null) return null;
        if (count >= this.payment.count) {
            ItemStack all = this.payment;
            this.payment = null;
            return all;
        }
        return this.payment.split(count);
    }

    public ItemStack removeStackFromSlot(int index) { ItemStack stack = this.getStackInSlot(index); this.setInventorySlotContents(index, null); return stack; }
    public int getInventoryStackLimit() { return 1; }

    public boolean isItemValidForSlot(int index, ItemStack stack) {
        Item item = stack.getItem();
        return item == Items.EMERALD || item == Items.DIAMOND || item == Items.GOLD_INGOT || item == Items.IRON_INGOT;
    }

    public boolean isUsableByPlayer(PlayerEntity player) {
        return player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
    }

    public void openInventory(PlayerEntity player) { }
    public void closeInventory(PlayerEntity player) { }
    public void clear() { this.payment = null; }
    public String getName() { return this.hasCustomName() ? this.customName : "container.beacon"; }
}
