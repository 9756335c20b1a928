package unnamed;

/**
 * Stand-in for the base game's server world: a world of one dimension whose chunk provider (ChunkCache) loads
 * chunks from the save's region files and makes missing ones with the dimension's generator.
 */
public class World3 extends World2 {
    /** The entity types this world accepts (a world-side type check, MatchPredicate's). */
    public final java.util.Set<Class<?>> acceptedTypes = new java.util.HashSet<Class<?>>();

    public boolean accepts(Class<?> type) {
        return this.acceptedTypes.contains(type);
    }

    public World3(PlayerDataFile saveHandler, LevelInfo info, int dimension, TickHost profiler) {
        super(saveHandler, info, WorldProvider.forDimension(dimension), profiler, false);
        this.dimensionId = dimension;
        this.provider.setWorld(this);
        this.chunkSource = this.createChunkProvider();
        this.chunkProvider = (ChunkCache) this.chunkSource;
        this.initWorldData();
    }

    public ChunkCache chunkProvider;
    public PlayerDataFile getSaveHandler() {
        return this.saveHandler;
    }



    @Override
    protected WorldView createChunkProvider() {
        ChunkLoader loader = this.saveHandler instanceof RegionChunkStorage ? ((RegionChunkStorage) this.saveHandler).getChunkLoader(this.provider) : null;
        return new ChunkCache(this, loader, this.provider.createChunkProvider());
    }

    public ChunkCache getChunkCache() {
        return (ChunkCache) this.chunkSource;
    }

    /** The chunks within 128 blocks of the spawn point stay loaded. */
    public boolean isChunkProtected(int x, int z) {
        // Spawn chunks are kept here in every dimension; the real server keeps them loaded only in
        // a dimension where players can respawn, so the nether and end unload theirs.
        BlockPos spawn = this.getSpawnPoint();
        int dx = x * 16 + 8 - spawn.getX();
        int dz = z * 16 + 8 - spawn.getZ();
        return dx >= -128 && dx <= 128 && dz >= -128 && dz <= 128;
    }

    /** Saves every changed chunk (all = also entities and pending writes), the level info and the changed saved data. */
    public void saveAllChunks(boolean all, GameType progress) throws ResourceException {
        this.beginSave();
        if (this.saveHandler != null) {
            this.saveHandler.saveLevelInfo(this.worldInfo);
        }
        this.mapStorage.saveAll();
        this.chunkSource.applyChange(all, progress);
    }

    // ---- entities (added by the entities area) ----

    private EntityTracker entityTracker;

    /** The game that runs this server world. */
    public Game getGame() { return Game.getInstance(); }

    public EntityTracker getEntityTracker() {
        if (this.entityTracker == null) this.entityTracker = new EntityTracker(this);
        return this.entityTracker;
    }

    /** A server sends particles to the clients near them; a headless server shows nothing. */
    public void spawnParticle(EnumParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed, int... data) { }

    private final int dimensionId;
    private ChunkManager playerManager;

    public int getDimensionId() { return this.dimensionId; }

    /** The chunk map that sends the players their chunks. */
    public ChunkManager getPlayerManager() {
        if (this.playerManager == null) this.playerManager = new ChunkManager(this);
        return this.playerManager;
    }

    /** Takes a player out of the world's lists. */
    public void despawnEntity(Entity3 player) {
        this.loadedEntityList.remove(player);
        this.playerEntities.remove(player);
    }

    /** Where entities arrive in this dimension by portal when it has a fixed point (the end), else null. */
    public BlockPos getPortalSpawnPoint() { return this.dimensionId == 1 ? new BlockPos(100, 50, 0) : null; }

    /** Places an arriving entity (this stand-in keeps its position and turns it). */
    public World3 getEntityRotationTracker() { return this; }

    public void updateRotation(Entity3 entity, float yaw) {
        entity.setLocationAndAngles(entity.posX, entity.posY, entity.posZ, yaw, entity.rotationPitch);
    }

    /** The nightly zombie siege of this world's villages, ticked with the world. */
    private final SpawnTask villageSiege = new SpawnTask(this);

    /** The world's tick, the random ticks of the loaded chunks around its spawn and its players, the village siege, and the chunk map (it sends the changed blocks). */
    @Override
    public void tick() {
        super.tick();
        this.getPlayerManager().tick();
        this.tickChunks();
        for (Object key : this.pendingChunks) {
            PosKey pos = (PosKey) key;
            if (this.chunkSource.isInBounds(pos.x, pos.z)) this.processChunk(pos.x * 16, pos.z * 16, this.getChunk(pos.x, pos.z));
        }
        this.villageSiege.tick();
    }

    /** The chunks ticked around a player: the view distance of the running server's player list. */
    @Override
    protected int getViewDistance() {
        GameServer server = GameServer.getInstance();
        return server != null && server.getServerPlayerList() != null ? server.getServerPlayerList().getViewDistance() : super.getViewDistance();
    }

    /** The server's scoreboard, which sends its changes to the players (of the server running now), with its saved data. */
    @Override
    public ItemStackDataStore getScoreboard() {
        if (this.scoreboard == null) {
            ItemTracker board = new ItemTracker(GameServer.getInstance());
            ServerListScreen data = new ServerListScreen();
            Tile saved = this.loadData(ServerListScreen.class, data.name);
            if (saved != null) data = (ServerListScreen) saved;
            else this.setData(data.name, data);
            data.setStore(board);
            board.setListener(data);
            this.scoreboard = board;
        }
        return this.scoreboard;
    }

    /** A block set with flag 2 is told to the chunk map, which sends it to the players watching its chunk. */
    @Override
    public boolean setBlockState(BlockPos pos, StateHolder state, int flags) {
        boolean changed = super.setBlockState(pos, state, flags);
        if (changed && (flags & 2) != 0) this.getPlayerManager().setBlock(pos);
        return changed;
    }
}
