package unnamed;

/**
 * Stand-in for the base game's level type (default, flat, large biomes, amplified, customized, debug and
 * the old default). The world provider names flat, debug and customized after the dimensions.
 */
public class DimensionType {
    private static final DimensionType[] TYPES = new DimensionType[16];

    public static final DimensionType DEFAULT = new DimensionType(0, "default", 1);
    public static final DimensionType FLAT = new DimensionType(1, "flat", 0);
    public static final DimensionType LARGE_BIOMES = new DimensionType(2, "largeBiomes", 0);
    public static final DimensionType AMPLIFIED = new DimensionType(3, "amplified", 0);
    public static final DimensionType CUSTOMIZED = new DimensionType(4, "customized", 0);
    public static final DimensionType DEBUG = new DimensionType(5, "debug_all_block_states", 0);
    public static final DimensionType LEGACY_DEFAULT = new DimensionType(8, "default_1_1", 0);
    public static final DimensionType amplified = AMPLIFIED, OVERWORLD = FLAT, NETHER = DEBUG, END = CUSTOMIZED;

    private final int id;
    private final String name;
    private final int version;

    private DimensionType(int id, String name, int version) {
        this.id = id;
        this.name = name;
        this.version = version;
        TYPES[id] = this;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getVersion() {
        return this.version;
    }

    /** The default type of an old save's version. */
    public DimensionType getTypeForVersion(int version) {
        return this == DEFAULT && version == 0 ? LEGACY_DEFAULT : this;
    }

    public static DimensionType byName(String name) {
        for (DimensionType type : TYPES) {
            if (type != null && type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public static DimensionType byId(int id) {
        return id >= 0 && id < TYPES.length ? TYPES[id] : null;
    }
}
