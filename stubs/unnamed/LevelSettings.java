package unnamed;

/** Stand-in for the base game's new-world settings: seed, game mode, structures, hardcore, level type and options. */
public class LevelSettings {
    private final long seed;
    private final InteractionMode gameType;
    private final boolean mapFeatures;
    private final boolean hardcore;
    private final DimensionType terrainType;
    private boolean commandsAllowed;
    private boolean bonusChest;
    private String generatorOptions = "";
    /** How many chunks around a player the server sends (added by the server area). */
    private int viewDistance = 10;

    public int getViewDistance() { return this.viewDistance; }

    public void setViewDistance(int chunks) { this.viewDistance = chunks; }

    public LevelSettings(long seed, InteractionMode gameType, boolean mapFeatures, boolean hardcore, DimensionType terrainType) {
        this.seed = seed;
        this.gameType = gameType;
        this.mapFeatures = mapFeatures;
        this.hardcore = hardcore;
        this.terrainType = terrainType;
    }

    public LevelSettings setGeneratorOptions(String options) {
        this.generatorOptions = options;
        return this;
    }

    public LevelSettings enableCommands() {
        this.commandsAllowed = true;
        return this;
    }

    public LevelSettings enableBonusChest() {
        this.bonusChest = true;
        return this;
    }

    public long getSeed() { return this.seed; }
    public InteractionMode getGameType() { return this.gameType; }
    public boolean isMapFeaturesEnabled() { return this.mapFeatures; }
    public boolean isHardcoreModeEnabled() { return this.hardcore; }
    public DimensionType getTerrainType() { return this.terrainType; }
    public boolean areCommandsAllowed() { return this.commandsAllowed; }
    public boolean isBonusChestEnabled() { return this.bonusChest; }
    public String getGeneratorOptions() { return this.generatorOptions; }
}
