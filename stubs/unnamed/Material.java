package unnamed;

/** Stand-in for the base game's block material: solidity, liquid, burning, replacing and piston mobility. */
public class Material {
    public static final Material AIR = new Material(false, false, false).replaceable();
    public static final Material GRASS = new Material(true, false, true);
    public static final Material GROUND = new Material(true, false, true);
    public static final Material WOOD = new Material(true, false, true).burnable();
    public static final Material ROCK = new Material(true, false, true).toolRequired();
    public static final Material IRON = new Material(true, false, true).toolRequired();
    public static final Material WATER = new Material(false, true, false).replaceable().mobility(1);
    public static final Material LAVA = new Material(false, true, false).replaceable().mobility(1);
    public static final Material LEAVES = new Material(true, false, false).burnable().mobility(1);
    public static final Material PLANT = new Material(false, false, false).mobility(1);
    public static final Material VINE = new Material(false, false, false).burnable().replaceable().mobility(1);
    public static final Material CIRCUITS = new Material(false, false, false).mobility(1);
    public static final Material DECORATION = new Material(false, false, false).mobility(1);
    public static final Material SAND = new Material(true, false, true);
    public static final Material GLASS = new Material(true, false, false);
    public static final Material FIRE = new Material(false, false, false).replaceable().mobility(1);
    public static final Material SNOW = new Material(false, false, false).replaceable().toolRequired().mobility(1);
    public static final Material CACTUS = new Material(true, false, false).mobility(1);
    public static final Material GOURD = new Material(true, false, true).mobility(1);
    public static final Material EXPLOSIVE = new Material(true, false, false).burnable();
    /**
     * Web blocks movement here; the base game's web material returns false from blocksMovement, so
     * entities pass into it.
     */
    public static final Material WEB = new Material(true, false, false).toolRequired().mobility(1);
    public static final Material PISTON = new Material(true, false, true).mobility(2);
    public static final Material BARRIER = new Material(true, false, true).toolRequired().mobility(2);
    public static final Material air = AIR, water = WATER, lava = LAVA, leaves = LEAVES, plants = PLANT, wood = WOOD, rock = ROCK,
            STONE = ROCK, SLAB = WOOD, j = LEAVES, BASE = WOOD, e = WOOD, FIXTURE = CIRCUITS, iron = IRON, glass = GLASS, fire = FIRE, web = WEB, decoration = DECORATION, REPLACEABLE = VINE;

    private final boolean solid;
    private final boolean liquid;
    private final boolean blocksLight;
    private boolean canBurn;
    private boolean replaceable;
    private boolean requiresNoTool = true;
    private int mobility;

    public Material(boolean solid, boolean liquid, boolean blocksLight) {
        this.solid = solid;
        this.liquid = liquid;
        this.blocksLight = blocksLight;
    }

    private Material burnable() { this.canBurn = true; return this; }
    private Material replaceable() { this.replaceable = true; return this; }
    private Material toolRequired() { this.requiresNoTool = false; return this; }
    private Material mobility(int mobility) { this.mobility = mobility; return this; }

    public boolean isSolid() { return this.solid; }
    public boolean isLiquid() { return this.liquid; }
    public boolean blocksMovement() { return this.solid; }
    /**
     * Glass, leaves, cactus, web and explosive give false here; in the base game these plain
     * materials block light and only a translucent flag keeps them non-opaque.
     */
    public boolean blocksLight() { return this.blocksLight; }
    public boolean isOpaque() { return this.blocksLight && this.solid; }
    public boolean canBurn() { return this.canBurn; }
    public boolean getCanBurn() { return this.canBurn; }
    public boolean isReplaceable() { return this.replaceable; }
    public boolean isToolNotRequired() { return this.requiresNoTool; }
    /** 0 pushed, 1 destroyed when pushed, 2 blocks the piston. */
    public int getMaterialMobility() { return this.mobility; }
}
