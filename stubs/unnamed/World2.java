package unnamed;

import com.google.common.base.Predicate;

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
 * entities, and keeps a list of entities. A world made with its world info and dimension keeps its blocks in
 * the chunks of its chunk provider (createChunkProvider); the plain world keeps them by position.
 */
public class World2 implements IBlockAccess {
    public boolean isRemote;
    public boolean isClientSide;
    public final Random rand = new Random();
    public final Random random = this.rand;
    protected long worldTime;
    public final Random rng = this.rand;
    protected LevelInfo worldInfo = new LevelInfo();
    public WorldProvider provider;
    protected WorldView chunkSource;
    protected PlayerDataFile saveHandler;
    public TickHost profiler = new TickHost();
    public ItemStackDataStore scoreboard;
    protected ItemStackDataStore worldRenderer;
    private Navigator worldBorder = new Navigator();
    protected final java.util.Set pendingChunks = new java.util.HashSet();
    public final List loadedEntityList = new ArrayList();
    public final List loadedEntities = this.loadedEntityList;
    protected final List removedEntities = new ArrayList();
    protected final IntHashMap entitiesById = new IntHashMap();
    private final java.util.TreeSet<ScheduledTick> tickQueue = new java.util.TreeSet<ScheduledTick>();
    private final java.util.Set<ScheduledTick> tickSet = new java.util.HashSet<ScheduledTick>();
    private BlockPos spawnPos = new BlockPos(8, 64, 8);
    public boolean savingDisabled;
    public boolean isClient;
    public WorldProvider dimension;
    protected FileDataCache mapStorage = new FileDataCache(null);
    public final List playerEntities = new ArrayList();
    public final List players = this.playerEntities;
    protected float rainingStrength;
    protected float thunderingStrength;
    protected final Map<BlockPos, StateHolder> blockStates = new HashMap<BlockPos, StateHolder>();
    protected final Map<BlockPos, BlockEntity2> blockEntities = new LinkedHashMap<BlockPos, BlockEntity2>();
    private final List<Object[]> blockEvents = new ArrayList<Object[]>();

    public World2() {
    }

    /** A world over the chunks of its dimension's chunk provider. */
    public World2(PlayerDataFile saveHandler, LevelInfo info, WorldProvider provider, TickHost profiler, boolean client) {
        this.saveHandler = saveHandler;
        this.worldInfo = info;
        this.provider = provider;
        this.profiler = profiler;
        this.isRemote = this.isClientSide = this.isClient = client;
        this.dimension = provider;
        this.mapStorage = new FileDataCache(saveHandler);
    }

    // ---- blocks ----

    /** The chunk that holds pos, or null for the plain world (no chunk provider). */
    protected Chunk3 chunkFor(BlockPos pos) {
        return this.chunkSource == null ? null : this.getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public StateHolder getBlockState(BlockPos pos) {
        if (this.chunkSource != null) {
            return pos.getY() < 0 || pos.getY() >= 256 ? Blocks.AIR.getDefaultState() : this.chunkFor(pos).getBlockState(pos);
        }
        StateHolder state = this.blockStates.get(pos);
        return state == null ? Blocks.AIR.getDefaultState() : state;
    }

    public StateHolder getState(BlockPos pos) { return this.getBlockState(pos); }

    /** Whether the block may go at pos: the place is replaceable and, unless skipped, no entity is in its box. */
    public boolean canPlace(Config block, BlockPos pos, boolean skipCollision, Direction2 side, Entity3 entity, ItemStack stack) {
        Config present = this.getBlockState(pos).getBlock();
        BoundingBox box = skipCollision ? null : block.getCollisionBoundingBox(this, pos, block.getDefaultState());
        // Any entity in the box except the given one blocks placement here, dropped items and dead
        // ones included, unlike the base game, which asks checkNoEntityCollision (only live
        // entities that prevent spawning) and also lets an anvil go onto a circuit-material block.
        return (box == null || this.getEntitiesWithinAABBExcludingEntity(entity, box).isEmpty())
                && present.getMaterial().isReplaceable() && block.canPlaceBlockOnSide(this, pos, side);
    }

    public boolean isBlockModifiable(PlayerEntity player, BlockPos pos) { return true; }

    @Override
    public boolean isAirBlock(BlockPos pos) { return this.getBlockState(pos).getBlock().getMaterial() == Material.AIR; }

    /** Flags: 1 notify neighbours, 2 send to clients. */
    public boolean setBlockState(BlockPos pos, StateHolder state, int flags) {
        pos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        StateHolder old = this.getBlockState(pos);
        if (old == state) return false;
        Config oldBlock = old.getBlock();
        Config block = state.getBlock();
        // The plain world stores and returns a state at any position, even below 0 or above 255,
        // unlike the base game, which refuses positions outside isValidBlockPos.
        if (this.chunkSource != null) {
            if (pos.getY() < 0 || pos.getY() >= 256 || this.chunkFor(pos).setBlockState(pos, state) == null) return false;
        } else if (block == Blocks.AIR) this.blockStates.remove(pos); else this.blockStates.put(pos, state);
        if (oldBlock != block) {
            if (!this.isRemote) oldBlock.breakBlock(this, pos, old);
            if (oldBlock instanceof BlockEntityFactory) this.removeBlockEntity(pos);
            if (!this.isRemote) block.onBlockAdded(this, pos, state);
        }
        if (block instanceof BlockEntityFactory && this.getBlockEntity(pos) == null && this.getBlockState(pos).getBlock() == block) {
            BlockEntity2 be = ((BlockEntityFactory) block).createBlockEntity(this, block.getMetaFromState(state));
            if (be != null) this.setBlockEntity(pos, be);
        }
        // The range is always marked for redraw and flags 2 and 4 are never read, unlike the base
        // game, where flag 2 sends the change to clients and flag 4 skips the redraw on a client.
        this.markBlockRangeForRenderUpdate(pos.add(-1, -1, -1), pos.add(1, 1, 1));
        if ((flags & 1) != 0) {
            this.notifyNeighborsOfStateChange(pos, block);
            if (block.hasComparatorInputOverride()) this.updateComparatorOutputLevel(pos, block);
        }
        return true;
    }

    public boolean setBlockState(BlockPos pos, StateHolder state) { return this.setBlockState(pos, state, 3); }
    public boolean setBlock(BlockPos pos, StateHolder state, int flags) { return this.setBlockState(pos, state, flags); }
    public boolean setBlock(BlockPos pos, StateHolder state) { return this.setBlockState(pos, state, 3); }
    public boolean setBlockStateWithFlags(BlockPos pos, StateHolder state, int flags) { return this.setBlockState(pos, state, flags); }
    public boolean setBlockToAir(BlockPos pos) { return this.setBlockState(pos, Blocks.AIR.getDefaultState(), 3); }
    public boolean removeBlock(BlockPos pos) { return this.setBlockToAir(pos); }
    public boolean setAir(BlockPos pos) { return this.setBlockToAir(pos); }

    /** Breaks the block, dropping its items if asked. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        StateHolder state = this.getBlockState(pos);
        if (state.getBlock().getMaterial() == Material.AIR) return false;
        if (dropBlock) state.getBlock().dropBlockAsItem(this, pos, state, 0);
        return this.setBlockToAir(pos);
    }

    public boolean breakBlock(BlockPos pos, boolean dropBlock) { return this.destroyBlock(pos, dropBlock); }

    /**
     * orElse is ignored, unlike the base game, which returns it for an invalid position or a chunk
     * that is not loaded.
     */
    public boolean isBlockNormalCube(BlockPos pos, boolean orElse) { return this.getBlockState(pos).getBlock().isNormalCube(); }

    /** A solid block with a flat full top. */
    public static boolean doesBlockHaveSolidTopSurface(IBlockAccess world, BlockPos pos) {
        Config block = world.getBlockState(pos).getBlock();
        // Only opaque full cubes count here, unlike the base game, which also counts upside-down
        // stairs, top slabs, hoppers and snow seven layers deep.
        return block.getMaterial().isOpaque() && block.isFullCube();
    }

    public static boolean isSolid(IBlockAccess world, BlockPos pos) { return doesBlockHaveSolidTopSurface(world, pos); }

    // ---- neighbour updates ----

    public void notifyNeighborsOfStateChange(BlockPos pos, Config block) {
        for (Direction2 d : Direction2.values()) this.notifyBlockOfStateChange(pos.offsetDirection(d), block);
    }

    public void notifyNeighbors(BlockPos pos, Config block) { this.notifyNeighborsOfStateChange(pos, block); }
    public void updateNeighbors(BlockPos pos, Config block) { this.notifyNeighborsOfStateChange(pos, block); }

    public void notifyBlockOfStateChange(BlockPos pos, Config neighbor) {
        if (this.isRemote) return;
        StateHolder state = this.getBlockState(pos);
        state.getBlock().onNeighborBlockChange(this, pos, state, neighbor);
    }

    public void neighborChanged(BlockPos pos, Config neighbor) { this.notifyBlockOfStateChange(pos, neighbor); }

    /**
     * Does nothing here, unlike the base game, which tells the redstone comparators beside the
     * block, and those behind a solid neighbour, that their input changed.
     */
    public void updateComparatorOutputLevel(BlockPos pos, Config block) { }
    public void updateComparators(BlockPos pos, Config block) { this.updateComparatorOutputLevel(pos, block); }

    // ---- redstone ----

    @Override
    public int getStrongPower(BlockPos pos, Direction2 direction) {
        StateHolder state = this.getBlockState(pos);
        return state.getBlock().getStrongPower(this, pos, state, direction);
    }

    /** Strongest direct power into the block from its six neighbours. */
    public int getStrongPower(BlockPos pos) {
        int power = 0;
        for (Direction2 d : Direction2.values()) {
            power = Math.max(power, this.getStrongPower(pos.offsetDirection(d), d));
            if (power >= 15) return power;
        }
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

    public boolean isPowered(BlockPos pos) { return this.isBlockPowered(pos); }
    public boolean hasNeighborSignal(BlockPos pos) { return this.isBlockPowered(pos); }

    /** Strongest power reaching the block from any side. */
    public int isBlockIndirectlyGettingPowered(BlockPos pos) {
        int power = 0;
        for (Direction2 d : Direction2.values()) {
            power = Math.max(power, this.getRedstonePower(pos.offsetDirection(d), d));
            if (power >= 15) return power;
        }
        return power;
    }

    public int getRedstonePower(BlockPos pos) { return this.isBlockIndirectlyGettingPowered(pos); }

    // ---- scheduled ticks and block events ----

    public void scheduleUpdate(BlockPos pos, Config block, int delay) { this.scheduleBlockTick(pos, block, delay, 0); }

    /** Queues a tick of the block at pos, due after delay ticks; one per position and block. */
    public void scheduleBlockTick(BlockPos pos, Config block, int delay, int priority) {
        ScheduledTick tick = new ScheduledTick(pos, block);
        tick.setTime((long) delay + this.getTime());
        tick.setPriority(priority);
        if (!this.tickSet.contains(tick)) {
            this.tickSet.add(tick);
            this.tickQueue.add(tick);
        }
    }

    public void scheduleBlockTick(BlockPos pos, Config block, int delay) { this.scheduleUpdate(pos, block, delay); }
    public void scheduleTick(BlockPos pos, Config block, int delay) { this.scheduleUpdate(pos, block, delay); }

    public boolean isBlockTickPending(BlockPos pos, Config block) {
        return this.tickSet.contains(new ScheduledTick(pos, block));
    }

    /** Takes the ticks that are due, earliest (then by priority, then queued first) first, and runs them. */
    public List tickUpdates() {
        List<ScheduledTick> due = new ArrayList<ScheduledTick>();
        while (!this.tickQueue.isEmpty() && this.tickQueue.first().time <= this.getTime() && due.size() < 1000) {
            ScheduledTick tick = this.tickQueue.pollFirst();
            this.tickSet.remove(tick);
            due.add(tick);
        }
        for (ScheduledTick tick : due) {
            StateHolder state = this.getBlockState(tick.pos);
            if (state.getBlock() == tick.getOwner()) state.getBlock().updateTick(this, tick.pos, state, this.rand);
        }
        return due;
    }

    /** The queued ticks inside the chunk's columns (with a margin of 2 blocks), optionally taking them out. */
    public List getScheduledTicks(Chunk3 chunk, boolean remove) {
        int minX = (chunk.chunkX << 4) - 2;
        int minZ = (chunk.chunkZ << 4) - 2;
        List found = null;
        for (java.util.Iterator<ScheduledTick> it = this.tickQueue.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            BlockPos p = tick.pos;
            if (p.getX() >= minX && p.getX() < minX + 18 && p.getZ() >= minZ && p.getZ() < minZ + 18) {
                if (remove) {
                    this.tickSet.remove(tick);
                    it.remove();
                }
                if (found == null) found = new ArrayList();
                found.add(tick);
            }
        }
        return found;
    }

    /**
     * Equal events are all queued here, unlike the base game's server world, which skips an event
     * equal to one already in its queue.
     */
    public void addBlockEvent(BlockPos pos, Config block, int eventId, int eventParam) {
        this.blockEvents.add(new Object[]{pos, block, eventId, eventParam});
    }

    public void blockEvent(BlockPos pos, Config block, int eventId, int eventParam) { this.addBlockEvent(pos, block, eventId, eventParam); }

    public long getTotalWorldTime() { return this.getTime(); }
    /** The local difficulty at pos (the plain world keeps no per-chunk inhabited time). */
    public ServerDifficulty getDifficultyAt(BlockPos pos) { return new ServerDifficulty(this.getDifficulty(), this.getTotalWorldTime(), 0L, 0.0F); }
    public long getGameTime() { return this.getTime(); }

    /** One game tick: due scheduled ticks, then block events, then ticking block entities. */
    public void tick() {
        // tick calls neither tickChunks nor processChunk and updates no weather, unlike the base
        // game's server tick, which also runs random block ticks and moves the weather on.
        if (!this.isRemote) {
            // Only this time advances; getDayTime never moves here, unlike the base game, which
            // also advances the time of day while the doDaylightCycle game rule is on.
            this.setWorldTime(this.getWorldTime() + 1L);
            this.tickUpdates();
            if (this.villageCollection != null) this.villageCollection.tick();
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

    // ---- block entities ----

    @Override
    public BlockEntity2 getBlockEntity(BlockPos pos) { return this.blockEntities.get(pos); }
    /** A left click on the side of a block puts out fire there; true when there was fire. */
    public boolean fireLeftClickBlock(PlayerEntity player, BlockPos pos, Direction2 side) {
        BlockPos at = pos.offsetDirection(side);
        if (this.getBlockState(at).getBlock() != Blocks.FIRE) return false;
        this.setBlockToAir(at);
        return true;
    }
    /** The block entities from the first corner up to (not with) the second. */
    public List getBlockEntities(int x1, int y1, int z1, int x2, int y2, int z2) {
        List found = new ArrayList();
        for (BlockEntity2 be : this.blockEntities.values()) {
            BlockPos p = be.getPos();
            if (p.getX() >= x1 && p.getY() >= y1 && p.getZ() >= z1 && p.getX() < x2 && p.getY() < y2 && p.getZ() < z2) found.add(be);
        }
        return found;
    }
    public BlockEntity2 getTileEntity(BlockPos pos) { return this.getBlockEntity(pos); }

    public void setBlockEntity(BlockPos pos, BlockEntity2 be) {
        pos = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        BlockEntity2 old = this.blockEntities.remove(pos);
        if (old != null) old.invalidate();
        be.setWorld(this);
        be.setPos(pos);
        be.validate();
        this.blockEntities.put(pos, be);
    }

    public void setTileEntity(BlockPos pos, BlockEntity2 be) { this.setBlockEntity(pos, be); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity2 be = this.blockEntities.remove(pos);
        if (be != null) be.invalidate();
    }

    public void removeTileEntity(BlockPos pos) { this.removeBlockEntity(pos); }

    // ---- entities ----

    public boolean spawnEntity(Entity3 entity) {
        return this.addEntity(entity);
    }

    public boolean spawnEntityInWorld(Entity3 entity) { return this.spawnEntity(entity); }

    /** The entities of the class in the box that pass the filter (which may load chunks, and so add entities). */
    public List getEntitiesWithinAABB(Class type, BoundingBox box, Predicate filter) {
        List result = new ArrayList();
        for (Object o : new ArrayList(this.loadedEntityList)) {
            if (!type.isInstance(o) || !((Entity3) o).getEntityBoundingBox().intersectsWith(box)) continue;
            if (filter == null || filter.apply(o)) result.add(o);
        }
        return result;
    }

    /**
     * No filter is passed, so spectators are included, unlike the base game, whose two-argument
     * form and getEntitiesWithinAABBExcludingEntity leave spectating players out.
     */
    public List getEntitiesWithinAABB(Class type, BoundingBox box) { return this.getEntitiesWithinAABB(type, box, null); }
    public List getEntitiesOfClass(Class type, BoundingBox box) { return this.getEntitiesWithinAABB(type, box, null); }
    /** The loaded entities of the class that pass the filter, anywhere in the world (added by the selector area). */
    public List getEntitiesOfClass(Class type, Predicate filter) {
        List found = new ArrayList();
        for (Object o : this.loadedEntityList) if (type.isInstance(o) && filter.apply(o)) found.add(o);
        return found;
    }
    public List getEntitiesInBox(Class type, BoundingBox box, Predicate filter) { return this.getEntitiesWithinAABB(type, box, filter); }
    /** The players of the class that pass the filter. */
    public List getEntitiesMatching(Class type, Predicate filter) {
        List found = new ArrayList();
        for (Object o : this.playerEntities) if (type.isInstance(o) && filter.apply(o)) found.add(o);
        return found;
    }

    public List getEntitiesWithinAABBExcludingEntity(final Entity3 except, BoundingBox box) {
        return this.getEntitiesWithinAABB(Entity3.class, box, new Predicate() {
            public boolean apply(Object o) { return o != except; }
        });
    }

    // ---- effects: a headless world plays and shows nothing ----

    public void playSound(double x, double y, double z, String sound, float volume, float pitch) { }
    /** Lightning and other weather entities, kept apart from the loaded entities. */
    public final List weatherEffects = new ArrayList();

    public boolean addWeatherEffect(Entity3 entity) { this.weatherEffects.add(entity); return true; }
    /** A sound at an entity (the world plays none). */
    public void playSound(Entity3 entity, String sound, float volume, float pitch) { }
    public void playSoundEffect(double x, double y, double z, String sound, float volume, float pitch) { }
    public void playAuxSFX(int type, BlockPos pos, int data) { }
    public void playEvent(int type, BlockPos pos, int data) { }
    /**
     * Does nothing here, unlike the base game, which tells its listeners so that the block is
     * redrawn and sent to clients.
     */
    public void markBlockForUpdate(BlockPos pos) { }
    /** The renderer that shows this world, if one does: told of changed blocks. */
    public Owner2 renderer;
    /** The render chunks over the blocks are compiled again. */
    public void markBlockRangeForRenderUpdate(BlockPos from, BlockPos to) { this.markBlockRangeDirty(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ()); }

    // ---- world info, time, dimension ----

    public LevelInfo getWorldInfo() { return this.worldInfo; }
    public LevelInfo getLevelInfo() { return this.worldInfo; }
    public long getSeed() { return this.worldInfo.getSeed(); }
    public long getTime() { return this.worldInfo.getTime(); }
    public long getWorldTime() { return this.worldInfo.getTime(); }
    public void setWorldTime(long time) { this.worldTime = time; this.worldInfo.setTime(time); }
    public long getDayTime() { return this.worldInfo.getDayTime(); }
    public void setDayTime(long time) { this.worldInfo.setDayTime(time); }
    public boolean isClientSide() { return this.isRemote; }
    public int getSeaLevel() { return 63; }
    public Navigator getWorldBorder() { return this.worldBorder; }
    public BlockPos getSpawnPoint() { return this.spawnPos; }
    public void setSpawnPosition(BlockPos pos) { this.spawnPos = pos; this.worldInfo.setSpawn(pos); }
    public ChunkSource getBiomeProvider() { return this.provider.getBiomeProvider(); }
    public Biome getBiome(BlockPos pos) { return this.provider == null ? Biome.plains : this.getBiomeProvider().getBlock(pos); }

    /** Sets up the world info's defaults (a first spawn point) when the world is new. */
    protected void initWorldData() {
        if (!this.worldInfo.isInitialized()) {
            this.worldInfo.setSpawn(this.spawnPos);
            this.worldInfo.setInitialized(true);
        }
    }

    protected void initGameRules() {
        this.worldInfo.getGameRules();
    }

    /** Checks that the save of this world still belongs to this run (the session lock). */
    public void beginSave() throws ResourceException {
        if (this.saveHandler != null) this.saveHandler.checkSessionLock();
    }

    // ---- chunks ----

    protected WorldView createChunkProvider() { return this.provider.createChunkProvider(); }
    public WorldView getChunkProvider() { return this.chunkSource; }
    public Chunk3 getChunk(int x, int z) { return this.chunkSource.getNodeAt(x, z); }
    public Chunk3 getChunkAt(BlockPos pos) { return this.getChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    public boolean isChunkAvailable(int x, int z, boolean allowEmpty) {
        return this.chunkSource.isInBounds(x, z) && (allowEmpty || !this.chunkSource.getNodeAt(x, z).isSurfaceWorld());
    }

    protected int getViewDistance() { return 8; }

    /** Collects the chunks around the spawn point and the players that are to be ticked. */
    protected void tickChunks() {
        this.pendingChunks.clear();
        int range = this.getViewDistance();
        List<BlockPos> centres = new ArrayList<BlockPos>();
        // The spawn point is a centre here as well, unlike the base game, which gathers only the
        // chunks around its players.
        centres.add(this.spawnPos);
        for (Object player : this.playerEntities) centres.add(new BlockPos(((Entity3) player).posX, 0.0D, ((Entity3) player).posZ));
        for (BlockPos centre : centres) {
            for (int x = -range; x <= range; ++x) {
                for (int z = -range; z <= range; ++z) {
                    this.pendingChunks.add(new PosKey((centre.getX() >> 4) + x, (centre.getZ() >> 4) + z));
                }
            }
        }
    }

    /** Ticks one chunk (x, z: its first block): on a server, three random blocks of each section, those that tick randomly. */
    protected void processChunk(int x, int z, Chunk3 chunk) {
        chunk.setTimeExceeded(false);
        if (this.isRemote) return;
        for (ChunkSection section : chunk.getSections()) {
            for (int i = 0; section != null && !section.isEmpty() && i < 3; ++i) {
                // Always three picks a section here, unlike the base game, which reads the count
                // from the randomTickSpeed game rule and also strikes lightning, freezes water and
                // lays snow in the chunk.
                int n = this.rand.nextInt(4096);
                StateHolder state = section.get(n & 15, n >> 8, n >> 4 & 15);
                if (state.getBlock().getTickRandomly()) state.getBlock().randomTick(this, new BlockPos(x + (n & 15), section.getYLocation() + (n >> 8), z + (n >> 4 & 15)), state, this.rand);
            }
        }
    }

    /** The top position of the column where rain or snow would land (above the top non-air block). */
    public BlockPos getTopPosition(BlockPos pos) {
        if (this.chunkSource == null) {
            int y = 255;
            while (y >= 0 && this.getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).getBlock().getMaterial() == Material.AIR) --y;
            return new BlockPos(pos.getX(), y + 1, pos.getZ());
        }
        return new BlockPos(pos.getX(), this.getChunkAt(pos).getHeight(pos), pos.getZ());
    }

    public BlockPos getTopBlock(BlockPos pos) { return this.getTopPosition(pos); }
    /** The spot above the highest block of pos's column that blocks movement (leaves, water and plants skipped). */
    public BlockPos getTopSolidBlock(BlockPos pos) {
        BlockPos p = this.getTopPosition(pos);
        while (p.getY() > 0) {
            Material m = this.getBlockState(p.down()).getBlock().getMaterial();
            if (m.blocksMovement() && m != Material.LEAVES) break;
            p = p.down();
        }
        return p;
    }

    /** The block on top of the column at sea level and above. */
    public Config getSurfaceBlock(BlockPos pos) {
        BlockPos p = new BlockPos(pos.getX(), this.getSeaLevel(), pos.getZ());
        while (!this.isAirBlock(p.up())) p = p.up();
        return this.getBlockState(p).getBlock();
    }

    /** Still water in a cold biome freezes where it meets air. */
    public boolean canFreezeAt(BlockPos pos) {
        // Neither block light nor the neighbours are checked here, unlike the base game, which
        // freezes only below block light 10 and, when asked, only water with a side that is not
        // water.
        if (this.getBiome(pos).getTemperature(pos) > 0.15F || pos.getY() < 0 || pos.getY() >= 256) return false;
        StateHolder state = this.getBlockState(pos);
        return (state.getBlock() == Blocks.water || state.getBlock() == Blocks.flowingWater) && state.getBlock().getMetaFromState(state) == 0;
    }

    /** Snow lands on air above a solid block in a cold biome. */
    public boolean canSnowAt(BlockPos pos, boolean checkLight) {
        // checkLight is ignored and block light is never read, unlike the base game, which answers
        // from temperature alone when checkLight is false and otherwise also needs block light
        // under 10.
        if (this.getBiome(pos).getTemperature(pos) > 0.15F || pos.getY() < 0 || pos.getY() >= 256) return false;
        return this.isAirBlock(pos) && Blocks.snowLayer.canPlaceBlockAt(this, pos);
    }

    public void markBlockRangeDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (this.renderer != null) this.renderer.getChunks().markDirty(minX, minY, minZ, maxX, maxY, maxZ);
    }

    // ---- entities ----

    /** Puts the entity into its chunk (if that chunk is there) and the world's lists. */
    public boolean addEntity(Entity3 entity) {
        boolean player = entity instanceof PlayerEntity;
        if (player && !this.playerEntities.contains(entity)) this.playerEntities.add(entity);
        if (this.chunkSource != null) {
            int x = MathHelper.floor(entity.posX / 16.0D);
            int z = MathHelper.floor(entity.posZ / 16.0D);
            if (!player && !this.isChunkAvailable(x, z, true)) return false;
            this.getChunk(x, z).addEntity(entity);
        }
        this.loadedEntities.add(entity);
        this.onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity3 entity) { this.entitiesById.put(entity.getEntityId(), entity); }
    protected void onEntityRemoved(Entity3 entity) { this.entitiesById.remove(entity.getEntityId()); }

    /** Marks the entity removed; the next entity pass takes it out. */
    public void removeEntity(Entity3 entity) {
        // A rider or a mount is not dismounted here, unlike the base game, which unmounts both
        // before it marks the entity dead.
        entity.isDead = true;
        if (entity instanceof PlayerEntity) this.playerEntities.remove(entity);
        if (!this.removedEntities.contains(entity)) this.removedEntities.add(entity);
    }

    /** Takes the entity out of its chunk and the world at once. */
    protected void unloadEntity(Entity3 entity) {
        entity.isDead = true;
        if (entity.addedToChunk && this.chunkSource != null && this.isChunkAvailable(entity.chunkX, entity.chunkZ, true)) {
            this.getChunk(entity.chunkX, entity.chunkZ).removeEntity(entity);
        }
        this.loadedEntities.remove(entity);
        this.onEntityRemoved(entity);
    }

    public Entity3 getEntityById(int id) { return (Entity3) this.entitiesById.get(id); }

    // ---- light ----

    /** The light of a channel at pos: from the chunk's sections; a plain world has full sky light and no block light. */
    public int getLightFor(LightType type, BlockPos pos) {
        if (pos.getY() < 0) pos = new BlockPos(pos.getX(), 0, pos.getZ());
        if (this.chunkSource == null || pos.getY() >= 256) return type.defaultValue;
        return this.chunkFor(pos).getItemMeta(type, pos);
    }

    // ---- reports and effects ----

    public void sendStatusMessage() { }
    protected void onWorldStop() { }

    public Coords addInfoToCrashReport(CrashReport report) {
        Coords category = report.addCategory("");
        category.addDetail("", String.valueOf(this.loadedEntities.size()));
        return category;
    }

    public void playSound(double x, double y, double z, String sound, float volume, float pitch, boolean delayed) { }
    public void spawnFirework(double x, double y, double z, double motionX, double motionY, double motionZ, CompoundTag tag) { }
    public void spawnParticle(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... data) { }

    // ---- entities (added by the entities area) ----

    private Difficulty difficulty = Difficulty.NORMAL;

    private final GameRules plainRules = new GameRules();
    public GameRules getGameRules() { return this.worldInfo != null ? this.worldInfo.getGameRules() : this.plainRules; }
    public ItemStackDataStore getScoreboard() { if (this.scoreboard == null) this.scoreboard = new ItemStackDataStore(); return this.scoreboard; }
    public Difficulty getDifficulty() { return this.difficulty; }
    private NodeClusterManager villageCollection;
    /** The world's villages (the project's village collection), made on first use. */
    public NodeClusterManager getVillageCollection() {
        if (this.villageCollection == null) { this.villageCollection = new NodeClusterManager(""); this.villageCollection.setWorld(this); }
        return this.villageCollection;
    }
    /** The local difficulty at the position: the world's difficulty, its age and the moon phase. */
    public ServerDifficulty getDifficultyForLocation(BlockPos pos) {
        long day = this.getDayTime() / 24000L % 8L;
        return new ServerDifficulty(this.getDifficulty(), this.getDayTime(), 0L, new float[] {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F}[(int) day]);
    }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    /**
     * Only the clock is read here, unlike the base game, which calls it day while the sky
     * darkening is under 4, so a storm can end it early.
     */
    public boolean isDaytime() { long t = this.getDayTime() % 24000L; return t < 12500L || t > 23500L; }
    public boolean canSeeSky(BlockPos pos) { return pos.getY() >= this.getTopPosition(pos).getY(); }
    /**
     * Only the height is checked, so every column counts as loaded, unlike the base game, which
     * also needs the chunk to be there.
     */
    public boolean isBlockLoaded(BlockPos pos) { return pos.getY() >= 0 && pos.getY() < 256; }
    /**
     * The value is always either 1 or 0.05, unlike the base game, which looks up the light level
     * at pos in its dimension's brightness table.
     */
    public float getLightBrightness(BlockPos pos) { return this.canSeeSky(pos) && this.isDaytime() ? 1.0F : 0.05F; }
    /**
     * Sky light here is only ever 15 or 0, and block light is always minBlockLight, unlike the
     * base game, which reads both from the world and uses minBlockLight only as a floor.
     */
    public int getCombinedLight(BlockPos pos, int minBlockLight) { return (this.canSeeSky(pos) ? 15 : 0) << 20 | minBlockLight << 4; }
    public void updateAllPlayersSleepingFlag() { }
    public void playSoundAtEntity(Entity3 entity, String sound, float volume, float pitch) { }
    public void playAuxEffect(int type, BlockPos pos, int data) { this.playAuxSFX(type, pos, data); }
    public void addParticle(EnumParticleTypes type, double x, double y, double z, double dx, double dy, double dz, int... args) { }

    /** A status byte (hurt, death, ...) is for the clients' copies: a client world passes it to the entity. */
    /** An entity's status, as the client's play handler takes it: a guardian starting its beam (21) starts the beam's sound. */
    public void setEntityState(Entity3 entity, byte state) {
        if (state == 21 && entity instanceof Blaze && Game.getInstance() != null) Game.getInstance().getSoundHandler().addListener(new PulseEffect((Blaze) entity));
        else if (this.isRemote) entity.handleStatusUpdate(state);
    }

    /** Ticks every loaded entity and drops the removed and the dead ones. */
    public void updateEntities() {
        // Weather effects are neither ticked nor cleared here, unlike the base game, which updates
        // them first and drops the dead ones.
        this.loadedEntityList.removeAll(this.removedEntities);
        for (Object o : this.removedEntities) this.onEntityRemoved((Entity3) o);
        this.removedEntities.clear();
        for (Object o : new ArrayList(this.loadedEntityList)) {
            Entity3 e = (Entity3) o;
            // An entity that is riding is never updated here, unlike the base game, where its
            // mount's update carries it along.
            if (e.ridingEntity == null && !e.isDead) e.updateAnimation();
            if (e.isDead) this.loadedEntityList.remove(e);
        }
    }

    /** The block collision boxes inside the box, and the boxes of solid entities other than the one moving. */
    public List getCollisionBoxes(Entity3 entity, BoundingBox box) {
        List list = new ArrayList();
        int x0 = MathHelper.floor(box.minX), x1 = MathHelper.floor(box.maxX + 1.0);
        int y0 = MathHelper.floor(box.minY), y1 = MathHelper.floor(box.maxY + 1.0);
        int z0 = MathHelper.floor(box.minZ), z1 = MathHelper.floor(box.maxZ + 1.0);
        for (int x = x0; x < x1; ++x) for (int z = z0; z < z1; ++z) for (int y = y0 - 1; y < y1; ++y) {
            BlockPos pos = new BlockPos(x, y, z);
            StateHolder state = this.getBlockState(pos);
            state.getBlock().addCollisionBoxesToList(this, pos, state, box, list, entity);
        }
        for (Object o : this.getEntitiesWithinAABBExcludingEntity(entity, box.expand(0.25, 0.25, 0.25))) {
            Entity3 other = (Entity3) o;
            BoundingBox b = other.getCollisionBoundingBox();
            if (b != null && b.intersectsWith(box)) list.add(b);
            if (entity != null) {
                b = entity.getCollisionBox(other);
                if (b != null && b.intersectsWith(box)) list.add(b);
            }
        }
        return list;
    }

    public List getCollisionBoxes(BoundingBox box) { return this.getCollisionBoxes(null, box); }
    public List getCollidingBoundingBoxes(Entity3 entity, BoundingBox box) { return this.getCollisionBoxes(entity, box); }

    public boolean checkNoEntityCollision(BoundingBox box, Entity3 except) {
        for (Object o : this.getEntitiesWithinAABBExcludingEntity(except, box)) {
            Entity3 e = (Entity3) o;
            if (!e.isDead && e.preventEntitySpawning && e != except && (except == null || except.ridingEntity != e && except.rider != e)) return false;
        }
        return true;
    }

    /** Whether any block in the box is of the material. */
    public boolean isMaterialInBB(BoundingBox box, Material material) {
        int x0 = MathHelper.floor(box.minX), x1 = MathHelper.floor(box.maxX + 1.0);
        int y0 = MathHelper.floor(box.minY), y1 = MathHelper.floor(box.maxY + 1.0);
        int z0 = MathHelper.floor(box.minZ), z1 = MathHelper.floor(box.maxZ + 1.0);
        for (int x = x0; x < x1; ++x) for (int y = y0; y < y1; ++y) for (int z = z0; z < z1; ++z) {
            if (this.getBlockState(new BlockPos(x, y, z)).getBlock().getMaterial() == material) return true;
        }
        return false;
    }

    public boolean isMaterialInBox(BoundingBox box, Material material) { return this.isMaterialInBB(box, material); }
    public boolean isAnyLiquid(BoundingBox box) { return this.isMaterialInBB(box, Material.WATER) || this.isMaterialInBB(box, Material.LAVA); }
    public boolean containsAnyLiquid(BoundingBox box) { return this.isAnyLiquid(box); }

    public PlayerEntity getClosestPlayer(double x, double y, double z, double range) {
        PlayerEntity best = null;
        double bestSq = -1.0;
        // Spectators are not skipped here, unlike the base game, which passes over spectating
        // players.
        for (Object o : this.loadedEntityList) {
            if (!(o instanceof PlayerEntity)) continue;
            PlayerEntity p = (PlayerEntity) o;
            double d = p.getDistanceSq(x, y, z);
            if ((range < 0.0 || d < range * range) && (bestSq < 0.0 || d < bestSq)) { bestSq = d; best = p; }
        }
        return best;
    }

    public PlayerEntity getClosestPlayerToEntity(Entity3 entity, double range) { return this.getClosestPlayer(entity.posX, entity.posY, entity.posZ, range); }
    public PlayerEntity getClosestPlayer(Entity3 entity, double range) { return this.getClosestPlayerToEntity(entity, range); }

    public PlayerEntity getPlayerEntityByName(String name) {
        for (Object o : this.loadedEntityList) {
            if (o instanceof PlayerEntity && name.equals(((PlayerEntity) o).getName())) return (PlayerEntity) o;
        }
        return null;
    }

    public PlayerEntity getPlayerByName(String name) { return this.getPlayerEntityByName(name); }

    /** The player with that id in this world, or null. */
    public PlayerEntity getPlayerByUuid(java.util.UUID id) {
        for (Object o : this.playerEntities) {
            if (((PlayerEntity) o).getUniqueID().equals(id)) return (PlayerEntity) o;
        }
        return null;
    }

    public Entity3 findNearestEntityWithinAABB(Class type, BoundingBox box, Entity3 near) {
        Entity3 best = null;
        double bestSq = Double.MAX_VALUE;
        for (Object o : this.getEntitiesWithinAABB(type, box)) {
            Entity3 e = (Entity3) o;
            double d = near.getDistanceSqToEntity(e);
            if (e != near && d <= bestSq) { bestSq = d; best = e; }
        }
        return best;
    }

    /** Steps from start to end a block at a time; the first block with a collision box that the line enters. */
    public HitResult rayTraceBlocks(SpawnPos start, SpawnPos end) {
        double len = start.distanceTo(end);
        // The line is sampled four times per block against collision boxes, unlike the base game,
        // which walks each block the line crosses and tests each block's own ray-trace shape, so
        // blocks without a collision box, such as plants, are hit there but not here.
        int steps = Math.max(1, (int) Math.ceil(len * 4.0));
        SpawnPos step = end.subtract(start).scale(1.0 / steps);
        SpawnPos at = start;
        for (int i = 0; i <= steps; ++i, at = at.add(step)) {
            BlockPos pos = new BlockPos(MathHelper.floor(at.x), MathHelper.floor(at.y), MathHelper.floor(at.z));
            StateHolder state = this.getBlockState(pos);
            BoundingBox b = state.getBlock().getCollisionBoundingBox(this, pos, state);
            if (b != null) {
                HitResult hit = b.calculateIntercept(start, end);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    public HitResult rayTrace(SpawnPos start, SpawnPos end) { return this.rayTraceBlocks(start, end); }

    /** An explosion that may set fires (the stand-in sets none). */
    public Explosion createExplosion(Entity3 exploder, double x, double y, double z, float size, boolean flaming, boolean breaksBlocks) {
        return this.createExplosion(exploder, x, y, z, size, breaksBlocks);
    }
    public Entity3 getEntityByID(int id) { return this.getEntityById(id); }
    public void worldEvent(int type, BlockPos pos, int data) { this.playEvent(type, pos, data); }
    public void worldEvent(Entity3 player, int type, BlockPos pos, int data) { this.playEvent(type, pos, data); }
    public List getEntitiesOfClass(Class type, BoundingBox box, Predicate filter) { return this.getEntitiesWithinAABB(type, box, filter); }
    public Explosion createExplosion(Entity3 exploder, double x, double y, double z, float size, boolean breaksBlocks) {
        Explosion explosion = new Explosion(this, exploder, x, y, z, size, breaksBlocks);
        explosion.doExplosionA();
        explosion.doExplosionB(true);
        return explosion;
    }

    /** Firework effects are drawn by the client; a headless world shows nothing. */
    public void spawnEffectTrail(double x, double y, double z, double dx, double dy, double dz, CompoundTag effects) { }

    // ---- names other callers use for the same queries ----

    /** Updates an entity of this world, ticking it when forced (it joins none of the world's lists). */
    public boolean spawnEntity(Entity3 entity, boolean force) {
        if (force && !entity.isDead) entity.updateAnimation();
        return !entity.isDead;
    }
    public Entity3 getEntity(int id) { return this.getEntityById(id); }
    public boolean isAir(BlockPos pos) { return this.isAirBlock(pos); }
    public boolean isEmpty(BlockPos pos) { return this.isAirBlock(pos); }
    public int getMaxBuildHeight() { return 256; }
    public BlockPos getTopPos(BlockPos pos) { return this.getTopPosition(pos); }
    public ChunkSource getBiomeSource() { return this.getBiomeProvider(); }
    public java.util.Calendar getCalendar() { return java.util.Calendar.getInstance(); }
    public boolean hasSignal(BlockPos pos, Direction2 side) { return this.isSidePowered(pos, side); }
    public int getBrightness(LightType type, BlockPos pos) { return this.getLightFor(type, pos); }
    public static boolean isAirAt(IBlockAccess world, BlockPos pos) { return world.isAirBlock(pos); }
    public static boolean isEmptyBlock(IBlockAccess world, BlockPos pos) { return world.isAirBlock(pos); }
    public static boolean hasSolidGround(IBlockAccess world, BlockPos pos) { return doesBlockHaveSolidTopSurface(world, pos); }
    public static boolean hasSolidTopSurface(IBlockAccess world, BlockPos pos) { return doesBlockHaveSolidTopSurface(world, pos); }
    public static boolean isSolidSurface(IBlockAccess world, BlockPos pos) { return doesBlockHaveSolidTopSurface(world, pos); }
    public static boolean hasSolidTop(IBlockAccess world, BlockPos pos) { return doesBlockHaveSolidTopSurface(world, pos); }
    public boolean isTopSolid(BlockPos pos) { return doesBlockHaveSolidTopSurface(this, pos); }
    public boolean isSolidSide(BlockPos pos, Direction2 side) { return this.getBlockState(pos).getBlock().isNormalCube(); }
    public List getEntitiesWithinAABBExcluding(Entity3 except, BoundingBox box) { return this.getEntitiesWithinAABBExcludingEntity(except, box); }
    public List getEntitiesInBox(Entity3 except, BoundingBox box) { return this.getEntitiesWithinAABBExcludingEntity(except, box); }
    public List getEntities(Entity3 except, BoundingBox box) { return this.getEntitiesWithinAABBExcludingEntity(except, box); }
    public List getEntitiesInAABBexcluding(Entity3 except, BoundingBox box, Predicate filter) { return this.getEntities(except, box, filter); }
    public List getEntities(final Entity3 except, BoundingBox box, final Predicate filter) {
        return this.getEntitiesWithinAABB(Entity3.class, box, new Predicate() {
            public boolean apply(Object o) { return o != except && (filter == null || filter.apply(o)); }
        });
    }
    public List getEntitiesInBox(Class type, BoundingBox box) { return this.getEntitiesWithinAABB(type, box, null); }
    public List getEntitiesWithin(Class type, BoundingBox box) { return this.getEntitiesWithinAABB(type, box, null); }
    public List getEntities(Class type, BoundingBox box, Predicate filter) { return this.getEntitiesWithinAABB(type, box, filter); }

    /** Positions inside the height limits and the 30 million block square. */
    public boolean isValidBlockPos(BlockPos pos) {
        return pos.getX() >= -30000000 && pos.getZ() >= -30000000 && pos.getX() < 30000000 && pos.getZ() < 30000000 && pos.getY() >= 0 && pos.getY() < 256;
    }

    public boolean isInWorld(BlockPos pos) { return this.isValidBlockPos(pos); }

    public boolean isLoaded(BlockPos pos) { return this.isBlockLoaded(pos); }
    /** The players of the class the filter takes. */
    public List getPlayers(Class type, Predicate filter) {
        List found = new ArrayList();
        for (Object p : this.playerEntities) if (type.isInstance(p) && filter.apply(p)) found.add(p);
        return found;
    }

    public boolean isAreaLoaded(BlockPos from, BlockPos to) {
        if (from.getY() >= 256 || to.getY() < 0 || this.chunkSource == null) return from.getY() < 256 && to.getY() >= 0;
        for (int x = from.getX() >> 4; x <= to.getX() >> 4; ++x) {
            for (int z = from.getZ() >> 4; z <= to.getZ() >> 4; ++z) {
                if (!this.isChunkAvailable(x, z, true)) return false;
            }
        }
        return true;
    }

    /** Light at pos: the stronger of sky light (less the darkening) and block light. */
    public int getLightLevel(BlockPos pos) {
        return Math.max(this.getLightFor(LightType.SKY, pos), this.getLightFor(LightType.BLOCK, pos));
    }

    public int getLight(BlockPos pos) { return this.getLightLevel(pos); }

    // ---- weather and time of day ----

    public float getRainStrength(float partialTicks) { return this.rainingStrength; }
    /**
     * partialTicks is ignored by both, unlike the base game, which blends the previous and current
     * strengths by it; nothing in this class changes rainingStrength or thunderingStrength from 0.
     */
    public float getThunderStrength(float partialTicks) { return this.thunderingStrength * this.rainingStrength; }
    public boolean isRaining() { return this.worldInfo.isRaining(); }
    public boolean isWorldRaining() { return this.isRaining(); }
    public boolean isThundering() { return this.worldInfo.isThundering(); }
    public float getCelestialAngle(float partialTicks) { return this.provider == null ? 0.0F : this.provider.getCelestialAngle(this.getDayTime(), partialTicks); }

    /** Daytime: the sun is above the horizon (sky darkening under 4). */
    public boolean isDaylight() {
        // Rain and thunder do not darken the sky here, unlike the base game, whose sky darkening
        // also grows with their strengths.
        float angle = this.getCelestialAngle(1.0F);
        float light = 1.0F - (MathHelper.cos(angle * (float) Math.PI * 2.0F) * 2.0F + 0.5F);
        light = MathHelper.clamp(light, 0.0F, 1.0F);
        return (int) (light * 11.0F) < 4;
    }

    public boolean isHighHumidity(BlockPos pos) { return this.getBiome(pos).rainfall > 0.85F; }

    /** Lightning strikes in rain where the sky is open and the biome has rain. */
    public boolean canLightningStrike(BlockPos pos) {
        if (!this.isRaining() || !this.canSeeSky(pos) || this.chunkSource != null && this.getTopPosition(pos).getY() > pos.getY()) return false;
        Biome biome = this.getBiome(pos);
        return !biome.isSnowyBiome() && biome.enableRain;
    }

    /** True if any block in the box is a liquid. */
    public boolean containsLiquid(BoundingBox box) {
        for (int x = MathHelper.floor(box.minX); x < MathHelper.ceil(box.maxX); ++x) {
            for (int y = MathHelper.floor(box.minY); y < MathHelper.ceil(box.maxY); ++y) {
                for (int z = MathHelper.floor(box.minZ); z < MathHelper.ceil(box.maxZ); ++z) {
                    if (this.getBlockState(new BlockPos(x, y, z)).getBlock().getMaterial().isLiquid()) return true;
                }
            }
        }
        return false;
    }

    /** No other entity that blocks spawning stands in the box. */
    public boolean isBoxFree(BoundingBox box, Entity3 except) {
        for (Object o : this.getEntitiesWithinAABB(Entity3.class, box, null)) {
            Entity3 e = (Entity3) o;
            if (e != except && !e.isDead && e.preventEntitySpawning) return false;
        }
        return true;
    }

    public boolean isPlayerWithin(double x, double y, double z, double distance) {
        // Spectators count here too, unlike the base game, which leaves spectating players out.
        for (Object o : this.playerEntities) {
            Entity3 p = (Entity3) o;
            double dx = p.posX - x, dy = p.posY - y, dz = p.posZ - z;
            if (dx * dx + dy * dy + dz * dz < distance * distance) return true;
        }
        return false;
    }

    // ---- saved data of the world ----

    public Tile loadData(Class type, String name) { return this.mapStorage.getOrLoad(type, name); }
    public void setData(String name, Tile data) { this.mapStorage.put(name, data); }
    public int getUniqueDataId(String key) { return this.mapStorage.nextId(key); }

    // ---- effects that only a client with a renderer shows ----

    public void sendBlockBreakProgress(int breakerId, BlockPos pos, int progress) { }
    public void markRangeForRender(BlockPos from, BlockPos to) { }
    public void markForRenderUpdate(BlockPos from, BlockPos to) { }
    public void playEvent(Entity3 player, int type, BlockPos pos, int data) { this.playEvent(type, pos, data); }
    public void levelEvent(Entity3 player, int type, BlockPos pos, int data) { this.playEvent(type, pos, data); }
    public void playSoundAt(double x, double y, double z, String sound, float volume, float pitch) { this.playSound(x, y, z, sound, volume, pitch); }

    public void broadcastEntityEffect(Entity3 entity, byte state) { this.setEntityState(entity, state); }
    public void sendEntityStatus(Entity3 entity, byte state) { this.setEntityState(entity, state); }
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
