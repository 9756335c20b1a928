package unnamed;

/**
 * Stand-in for the base game's world info: seed, spawn, times, weather, game mode, level type and options,
 * flags and game rules, read from and written to the level tag. Callers use several names for one value.
 */
public class LevelInfo {
    private long seed;
    private DimensionType terrainType = DimensionType.DEFAULT;
    private String generatorOptions = "";
    private int spawnX;
    private int spawnY;
    private int spawnZ;
    private long time;
    private long dayTime;
    private long lastPlayed;
    private long sizeOnDisk;
    private CompoundTag playerTag;
    private String levelName = "";
    private int version;
    private boolean raining;
    private int rainTime;
    private boolean thundering;
    private int thunderTime;
    private InteractionMode gameType = InteractionMode.SURVIVAL;
    private boolean mapFeatures = true;
    private boolean hardcore;
    private boolean allowCommands;
    private boolean initialized;
    private boolean bonusChest;
    private final GameRules rules = new GameRules();
    /**
     * Neither read from nor written to the level tag here, so a level read from a tag starts
     * NORMAL and unlocked; the base game saves Difficulty and DifficultyLocked in the tag.
     */
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;

    protected LevelInfo() {
    }

    private LevelSettings settings;

    /** The settings the level was made with (rebuilt from the level's values when it was read from a save). */
    public LevelSettings getSettings() {
        if (this.settings == null) this.settings = new LevelSettings(this.seed, this.gameType, this.mapFeatures, this.hardcore, this.terrainType);
        return this.settings;
    }

    public LevelInfo(LevelSettings settings, String name) {
        this.settings = settings;
        this.seed = settings.getSeed();
        this.gameType = settings.getGameType();
        this.mapFeatures = settings.isMapFeaturesEnabled();
        this.levelName = name;
        this.hardcore = settings.isHardcoreModeEnabled();
        this.terrainType = settings.getTerrainType();
        this.generatorOptions = settings.getGeneratorOptions();
        this.allowCommands = settings.areCommandsAllowed();
        this.bonusChest = settings.isBonusChestEnabled();
    }

    public LevelInfo(CompoundTag tag) {
        this.seed = tag.getLong("RandomSeed");
        DimensionType type = DimensionType.byName(tag.getString("generatorName"));
        this.terrainType = type == null ? DimensionType.DEFAULT : type.getTypeForVersion(tag.getInt("generatorVersion"));
        this.generatorOptions = tag.getString("generatorOptions");
        this.gameType = InteractionMode.byId(tag.getInt("GameType"));
        this.mapFeatures = !tag.hasKey("MapFeatures", 99) || tag.getBoolean("MapFeatures");
        this.spawnX = tag.getInt("SpawnX");
        this.spawnY = tag.getInt("SpawnY");
        this.spawnZ = tag.getInt("SpawnZ");
        this.time = tag.getLong("Time");
        this.dayTime = tag.hasKey("DayTime", 99) ? tag.getLong("DayTime") : this.time;
        this.lastPlayed = tag.getLong("LastPlayed");
        this.sizeOnDisk = tag.getLong("SizeOnDisk");
        this.levelName = tag.getString("LevelName");
        this.version = tag.getInt("version");
        this.rainTime = tag.getInt("rainTime");
        this.raining = tag.getBoolean("raining");
        this.thunderTime = tag.getInt("thunderTime");
        this.thundering = tag.getBoolean("thundering");
        this.hardcore = tag.getBoolean("hardcore");
        this.initialized = !tag.hasKey("initialized", 99) || tag.getBoolean("initialized");
        this.allowCommands = tag.hasKey("allowCommands", 99) ? tag.getBoolean("allowCommands") : this.gameType == InteractionMode.CREATIVE;
        if (tag.hasKey("Player", 10)) {
            this.playerTag = tag.getCompound("Player");
        }
        if (tag.hasKey("GameRules", 10)) {
            this.rules.read(tag.getCompound("GameRules"));
        }
    }

    public CompoundTag getNbt() {
        CompoundTag tag = new CompoundTag();
        this.write(tag, this.playerTag);
        return tag;
    }

    public CompoundTag mergeNbt(CompoundTag player) {
        CompoundTag tag = new CompoundTag();
        this.write(tag, player);
        return tag;
    }

    private void write(CompoundTag tag, CompoundTag player) {
        tag.putLong("RandomSeed", this.seed);
        tag.putString("generatorName", this.terrainType.getName());
        tag.putInt("generatorVersion", this.terrainType.getVersion());
        tag.putString("generatorOptions", this.generatorOptions);
        tag.putInt("GameType", this.gameType.getId());
        tag.putBoolean("MapFeatures", this.mapFeatures);
        tag.putInt("SpawnX", this.spawnX);
        tag.putInt("SpawnY", this.spawnY);
        tag.putInt("SpawnZ", this.spawnZ);
        tag.putLong("Time", this.time);
        tag.putLong("DayTime", this.dayTime);
        tag.putLong("SizeOnDisk", this.sizeOnDisk);
        tag.putLong("LastPlayed", System.currentTimeMillis());
        tag.putString("LevelName", this.levelName);
        tag.putInt("version", this.version);
        tag.putInt("rainTime", this.rainTime);
        tag.putBoolean("raining", this.raining);
        tag.putInt("thunderTime", this.thunderTime);
        tag.putBoolean("thundering", this.thundering);
        tag.putBoolean("hardcore", this.hardcore);
        tag.putBoolean("allowCommands", this.allowCommands);
        tag.putBoolean("initialized", this.initialized);
        tag.put("GameRules", this.rules.write());
        if (player != null) {
            tag.put("Player", player);
        }
    }

    public long getSeed() { return this.seed; }
    public int getSpawnX() { return this.spawnX; }
    public int getSpawnY() { return this.spawnY; }
    public int getSpawnZ() { return this.spawnZ; }
    public long getTime() { return this.time; }
    public long getDayTime() { return this.dayTime; }
    public long getSizeOnDisk() { return this.sizeOnDisk; }
    public CompoundTag getPlayerTag() { return this.playerTag; }
    public String getGeneratorName() { return this.levelName; }
    public String getLevelName() { return this.levelName; }
    public int getGeneratorVersion() { return this.version; }
    public int getVersion() { return this.version; }
    public void setVersion(int version) { this.version = version; }
    public long getLastPlayed() { return this.lastPlayed; }
    public boolean isRaining() { return this.raining; }
    public int getRainTime() { return this.rainTime; }
    public boolean isThundering() { return this.thundering; }
    public int getThunderTime() { return this.thunderTime; }
    public InteractionMode getGameType() { return this.gameType; }
    public InteractionMode getGameMode() { return this.gameType; }
    public void setSpawnX(int x) { this.spawnX = x; }
    public void setSpawnY(int y) { this.spawnY = y; }
    public void setSpawnZ(int z) { this.spawnZ = z; }
    public void setTime(long time) { this.time = time; }
    public void setDayTime(long time) { this.dayTime = time; }
    public void setSpawn(BlockPos pos) { this.spawnX = pos.getX(); this.spawnY = pos.getY(); this.spawnZ = pos.getZ(); }
    public void setGeneratorName(String name) { this.levelName = name; }
    public void setGeneratorVersion(int version) { this.version = version; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public void setRainTime(int time) { this.rainTime = time; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    public void setThunderTime(int time) { this.thunderTime = time; }
    public boolean isMapFeatures() { return this.mapFeatures; }
    public boolean isMapFeaturesEnabled() { return this.mapFeatures; }
    public boolean isBonusChest() { return this.bonusChest; }
    public DimensionType getDimension() { return this.terrainType; }
    public void setDimension(DimensionType type) { this.terrainType = type; }
    public DimensionType getDimensionType() { return this.terrainType; }
    public void setDimensionType(DimensionType type) { this.terrainType = type; }
    public DimensionType getTerrainType() { return this.terrainType; }
    public DimensionType getWorldType() { return this.terrainType; }
    public boolean isInitialized() { return this.initialized; }
    public void setInitialized(boolean initialized) { this.initialized = initialized; }
    public boolean isHardcore() { return this.hardcore; }
    public void setHardcore(boolean hardcore) { this.hardcore = hardcore; }
    public String getGeneratorOptions() { return this.generatorOptions; }
    public void setGeneratorOptions(String options) { this.generatorOptions = options; }
    public boolean isAllowCommands() { return this.allowCommands; }
    public boolean isCheatsEnabled() { return this.allowCommands; }
    public boolean areCommandsAllowed() { return this.allowCommands; }
    public void setAllowCommands(boolean allow) { this.allowCommands = allow; }
    public GameRules getGameRules() { return this.rules; }
    public InteractionMode getDefaultGameType() { return this.gameType; }
    public Difficulty getDifficulty() { return this.difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public boolean isDifficultyLocked() { return this.difficultyLocked; }
    public void setDifficultyLocked(boolean locked) { this.difficultyLocked = locked; }
    public boolean getBoolean(String rule) { return this.rules.getBoolean(rule); }
    public void setGameRule(String rule, String value) { this.rules.setOrCreate(rule, value); }

    /**
     * Kept apart from playerTag: reading a tag fills only playerTag, so this stays null until
     * setPlayerNbt is called; the base game's getter gives the player tag read from the level.
     */
    private CompoundTag playerNbt;

    /** The host player's data kept in the level file (null when none). */
    public CompoundTag getPlayerNbt() { return this.playerNbt; }
    public void setPlayerNbt(CompoundTag tag) { this.playerNbt = tag; }
    public boolean allowsCommands() { return this.allowCommands; }
}
