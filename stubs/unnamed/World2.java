package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the base game's world: stores block states and block entities by position, notifies
 * neighbours, computes redstone power, runs scheduled block ticks, block events and ticking block
 * entities, and keeps a list of entities. (Skeleton by the blocks area; the world area owns it.)
 */
public class World2 implements IBlockAccess {
    public boolean isRemote;
    public boolean isClientSide;
    public final Random rand = new Random();
    public final Random random = this.rand;
    protected long worldTime;
    protected final Map<BlockPos, StateHolder> blockStates = new HashMap<BlockPos, StateHolder>();
    protected final Map<BlockPos, BlockEntity2> blockEntities = new LinkedHashMap<BlockPos, BlockEntity2>();
    public final List loadedEntityList = new ArrayList();
    private final List<Object[]> scheduledTicks = new ArrayList<Object[]>();
    private final List<Object[]> blockEvents = new ArrayList<Object[]>();

    @Override
    public StateHolder getBlockState(BlockPos pos) {
        StateHolder state = this.blockStates.get(pos);
        return state == null ? Blocks.AIR.getDefaultState() : state;
    }

    @Override
    public boolean isAirBlock(BlockPos pos) { return this.getBlockState(pos).getBlock().getMaterial() == Material.AIR; }

    /** Flags: 1 notify neighbours, 2 send to clients. */
    public boolean setBlockState(BlockPos pos, StateHolder state, int flags) {
        pos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        StateHolder old = this.getBlockState(pos);
        if (old == state) return false;
        Config oldBlock = old.getBlock();
        Config block = state.getBlock();
        if (block == Blocks.AIR) this.blockStates.remove(pos); else this.blockStates.put(pos, state);
        if (oldBlock != block) {
            if (!this.isRemote) oldBlock.breakBlock(this, pos, old);
            if (oldBlock instanceof BlockEntityFactory) this.removeBlockEntity(pos);
            if (!this.isRemote) block.onBlockAdded(this, pos, state);
        }
        if (block instanceof BlockEntityFactory && this.getBlockEntity(pos) == null && this.getBlockState(pos).getBlock() == block) {
            BlockEntity2 be = ((BlockEntityFactory) block).createBlockEntity(this, block.getMetaFromState(state));
            if (be != null) this.setBlockEntity(pos, be);
        }
        if ((flags & 1) != 0) this.notifyNeighborsOfStateChange(pos, block);
        return true;
    }

    public boolean setBlockState(BlockPos pos, StateHolder state) { return this.setBlockState(pos, state, 3); }
    public boolean setBlockToAir(BlockPos pos) { return this.setBlockState(pos, Blocks.AIR.getDefaultState(), 3); }

    public boolean isBlockNormalCube(BlockPos pos, boolean orElse) { return this.getBlockState(pos).getBlock().isNormalCube(); }

    /** A solid block with a flat full top. */
    public static boolean doesBlockHaveSolidTopSurface(IBlockAccess world, BlockPos pos) {
        Config block = world.getBlockState(pos).getBlock();
        return block.getMaterial().isOpaque() && block.isFullCube();
    }

    public void notifyNeighborsOfStateChange(BlockPos pos, Config block) {
        for (Direction2 d : Direction2.values()) this.notifyBlockOfStateChange(pos.offsetDirection(d), block);
    }

    public void notifyBlockOfStateChange(BlockPos pos, Config neighbor) {
        if (this.isRemote) return;
        StateHolder state = this.getBlockState(pos);
        state.getBlock().onNeighborBlockChange(this, pos, state, neighbor);
    }

    @Override
    public int getStrongPower(BlockPos pos, Direction2 direction) {
        StateHolder state = this.getBlockState(pos);
        return state.getBlock().getStrongPower(this, pos, state, direction);
    }

    /** Strongest direct power into the block from its six neighbours. */
    public int getStrongPower(BlockPos pos) {
        int power = 0;
        for (Direction2 d : Direction2.values()) power = Math.max(power, this.getStrongPower(pos.offsetDirection(d), d));
        return power;
    }

    /** Power that the block at pos gives out towards facing (through a solid block: its strong power). */
    public int getRedstonePower(BlockPos pos, Direction2 facing) {
        StateHolder state = this.getBlockState(pos);
        Config block = state.getBlock();
        return block.isNormalCube() ? this.getStrongPower(pos) : block.getWeakPower(this, pos, state, facing);
    }

    public boolean isSidePowered(BlockPos pos, Direction2 side) { return this.getRedstonePower(pos, side) > 0; }

    public boolean isBlockPowered(BlockPos pos) {
        for (Direction2 d : Direction2.values()) if (this.isSidePowered(pos.offsetDirection(d), d)) return true;
        return false;
    }

    public void scheduleUpdate(BlockPos pos, Config block, int delay) {
        for (Object[] t : this.scheduledTicks) if (t[0].equals(pos) && t[1] == block) return;
        this.scheduledTicks.add(new Object[]{pos, block, this.worldTime + delay});
    }

    public boolean isBlockTickPending(BlockPos pos, Config block) {
        for (Object[] t : this.scheduledTicks) if (t[0].equals(pos) && t[1] == block) return true;
        return false;
    }

    public void addBlockEvent(BlockPos pos, Config block, int eventId, int eventParam) {
        this.blockEvents.add(new Object[]{pos, block, eventId, eventParam});
    }

    public long getTotalWorldTime() { return this.worldTime; }

    /** One game tick: due scheduled ticks, then block events, then ticking block entities. */
    public void tick() {
        this.worldTime++;
        List<Object[]> due = new ArrayList<Object[]>();
        for (Iterator<Object[]> it = this.scheduledTicks.iterator(); it.hasNext(); ) {
            Object[] t = it.next();
            if ((Long) t[2] <= this.worldTime) { due.add(t); it.remove(); }
        }
        for (Object[] t : due) {
            BlockPos pos = (BlockPos) t[0];
            StateHolder state = this.getBlockState(pos);
            if (state.getBlock() == t[1]) state.getBlock().updateTick(this, pos, state, this.rand);
        }
        while (!this.blockEvents.isEmpty()) {
            Object[] e = this.blockEvents.remove(0);
            BlockPos pos = (BlockPos) e[0];
            StateHolder state = this.getBlockState(pos);
            if (state.getBlock() == e[1]) state.getBlock().onBlockEventReceived(this, pos, state, (Integer) e[2], (Integer) e[3]);
        }
        for (BlockEntity2 be : new ArrayList<BlockEntity2>(this.blockEntities.values())) {
            if (be instanceof Tickable && !be.isInvalid() && be.hasWorld()) ((Tickable) be).tick();
        }
    }

    @Override
    public BlockEntity2 getBlockEntity(BlockPos pos) { return this.blockEntities.get(pos); }

    public void setBlockEntity(BlockPos pos, BlockEntity2 be) {
        pos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        BlockEntity2 old = this.blockEntities.remove(pos);
        if (old != null) old.invalidate();
        be.setWorld(this);
        be.setPos(pos);
        be.validate();
        this.blockEntities.put(pos, be);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity2 be = this.blockEntities.remove(pos);
        if (be != null) be.invalidate();
    }

    public boolean spawnEntity(Entity3 entity) {
        this.loadedEntityList.add(entity);
        return true;
    }

    public void playSound(double x, double y, double z, String sound, float volume, float pitch) { }
    public final List playerEntities = new ArrayList();
    /** Brightness of the light at a place (this world keeps no light data: full light). */
    public float getLightBrightness(BlockPos pos) { return 1.0F; }
    public void playSound(double x, double y, double z, String sound, float volume, float pitch, boolean delayed) { this.playSound(x, y, z, sound, volume, pitch); }
    /** Squared distance from the place to the nearest player, or -1 when there is none. */
    public double getNearestPlayerDistanceSq(double x, double y, double z) {
        double best = -1.0D;
        for (Object o : this.playerEntities) {
            Entity3 e = (Entity3) o;
            double d = (e.posX - x) * (e.posX - x) + (e.posY - y) * (e.posY - y) + (e.posZ - z) * (e.posZ - z);
            if (best < 0.0D || d < best) best = d;
        }
        return best;
    }
}
