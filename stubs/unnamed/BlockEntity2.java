package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the base game's block-entity base: world, position, block, NBT and client events.
 * The block-entity files use several names for reading, writing and events; the world calls the
 * first of each chain here, and each step passes on to the next name, so every file's override runs.
 */
public class BlockEntity2 {
    private static final Map<String, Class> nameToClass = new HashMap<String, Class>();
    private static final Map<Class, String> classToName = new HashMap<Class, String>();

    protected World2 world;
    protected BlockPos pos = BlockPos.ORIGIN;
    /** The same world and position under the names other block-entity files read. */
    protected World2 level;
    protected BlockPos worldPosition = BlockPos.ORIGIN;
    protected boolean tileEntityInvalid;
    private int blockMetadata = -1;
    protected Config blockType;

    static {
        addMapping(FurnaceTileEntity.class, "Furnace");
        addMapping(ChestBlockEntity.class, "Chest");
        addMapping(PistonMoveTask.class, "Piston");
        addMapping(PathfindingEntity.class, "Control");
        addMapping(BeaconTileEntity.class, "Beacon");
        addMapping(HopperBlockEntity.class, "Hopper");
        addMapping(BrewingStand.class, "Cauldron");
        addMapping(BlockEntityTag.class, "FlowerPot");
        addMapping(ItemHolder.class, "RecordPlayer");
        addMapping(DispenserBlockEntity.class, "Trap");
        addMapping(TileEntityMobSpawner.class, "MobSpawner");
    }

    public static void addMapping(Class type, String id) {
        nameToClass.put(id, type);
        classToName.put(type, id);
    }

    /** Makes the block entity that the tag names and reads it, or null if unknown. */
    public static BlockEntity2 createAndLoad(CompoundTag tag) {
        Class type = nameToClass.get(tag.getString("id"));
        // An unknown id gives null silently here, while the base game also logs a warning that it
        // skips that entry.
        if (type == null) return null;
        try {
            BlockEntity2 be = (BlockEntity2) type.newInstance();
            be.readFromNBT(tag);
            return be;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }


    public World2 getWorld() { return this.world; }
    public void setWorld(World2 world) { this.world = this.level = world; }
    public boolean hasWorld() { return this.world != null; }
    public BlockPos getPos() { return this.pos; }
    public BlockPos getBlockPos() { return this.pos; }
    public void setPos(BlockPos pos) { this.pos = this.worldPosition = pos; }

    // ---- NBT: readFromNBT -> readFromNbt -> readNbt -> read -> load ----
    public void readFromNBT(CompoundTag tag) { this.readFromNbt(tag); }
    public void readFromNbt(CompoundTag tag) { this.readNbt(tag); }
    public void readNbt(CompoundTag tag) { this.read(tag); }
    public void read(CompoundTag tag) { this.load(tag); }
    public void load(CompoundTag tag) { this.pos = this.worldPosition = new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z")); }

    // ---- NBT: writeToNBT -> writeToNbt -> writeNbt -> write -> save ----
    public void writeToNBT(CompoundTag tag) { this.writeToNbt(tag); }
    public void writeToNbt(CompoundTag tag) { this.writeNbt(tag); }
    public void writeNbt(CompoundTag tag) { this.write(tag); }
    public void write(CompoundTag tag) { this.save(tag); }
    public void save(CompoundTag tag) {
        String id = classToName.get(this.getClass());
        if (id == null) throw new RuntimeException(this.getClass() + " is missing a mapping");
        tag.putString("id", id);
        tag.putInt("x", this.pos.getX());
        tag.putInt("y", this.pos.getY());
        tag.putInt("z", this.pos.getZ());
    }

    public int getBlockMetadata() {
        if (this.blockMetadata == -1) {
            StateHolder state = this.world.getBlockState(this.pos);
            this.blockMetadata = state.getBlock().getMetaFromState(state);
        }
        return this.blockMetadata;
    }

    public int getMetadata() { return this.getBlockMetadata(); }

    public Config getBlockType() {
        if (this.blockType == null) this.blockType = this.world.getBlockState(this.pos).getBlock();
        return this.blockType;
    }

    // ---- changes: markDirty -> setChanged ----
    public void markDirty() { this.setChanged(); }
    /**
     * Only refreshes the cached metadata in this stub, while the base game also marks the chunk
     * dirty and updates comparator output around the block.
     */
    public void setChanged() {
        if (this.world != null) {
            StateHolder state = this.world.getBlockState(this.pos);
            this.blockMetadata = state.getBlock().getMetaFromState(state);
        }
    }

    // ---- cached block: updateContainingBlockInfo -> clearCache -> resetViewState ----
    public void updateContainingBlockInfo() { this.clearCache(); }
    public void clearCache() { this.resetViewState(); }
    public void resetViewState() { this.blockType = null; this.blockMetadata = -1; }

    // ---- client event: receiveEvent -> triggerEvent -> receiveClientEvent ----
    public boolean receiveEvent(int id, int type) { return this.triggerEvent(id, type); }
    public boolean triggerEvent(int id, int type) { return this.receiveClientEvent(id, type); }
    public boolean receiveClientEvent(int id, int type) { return false; }

    // ---- update packet: getDescriptionPacket -> getSpawnPacket -> getUpdatePacket (none by default) ----
    public Packet2 getDescriptionPacket() { return this.getSpawnPacket(); }
    public Packet2 getSpawnPacket() { return this.getUpdatePacket(); }
    public Packet2 getUpdatePacket() { return null; }

    public double getDistanceSq(double x, double y, double z) {
        double dx = this.pos.getX() + 0.5D - x, dy = this.pos.getY() + 0.5D - y, dz = this.pos.getZ() + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isInvalid() { return this.tileEntityInvalid; }
    public void invalidate() { this.tileEntityInvalid = true; }
    public void validate() { this.tileEntityInvalid = false; }
}
