package unnamed;

/**
 * Stand-in for the base game's block registry statics: each block under its numeric id, made from the
 * project's block class where the project has one. Several names of one block are one object.
 */
public class Blocks {
    public static final Config AIR = register(0, "air", new Config(Material.AIR) {
        public boolean isOpaqueCube() { return false; }
        public boolean isFullCube() { return false; }
        public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return null; }
    });
    public static final Config STONE = register(1, "stone", new Config(Material.ROCK));
    public static final Config COBBLESTONE = register(4, "cobblestone", new Config(Material.ROCK));

    public static final Config IRON_BLOCK = register(42, "iron_block", new Config(Material.IRON));
    public static final Config GOLD_BLOCK = register(41, "gold_block", new Config(Material.IRON));
    public static final Config DIAMOND_BLOCK = register(57, "diamond_block", new Config(Material.IRON));
    public static final Config EMERALD_BLOCK = register(133, "emerald_block", new Config(Material.IRON));
    public static final Config BEACON = register(138, "beacon", new Config(Material.GLASS));
    public static final PropertyNodeType RAIL = register(66, "rail", new PropertyNodeType());
    public static final RedstoneWire2 GOLDEN_RAIL = register(27, "golden_rail", new RedstoneWire2());
    public static final UnbreakableBlock BARRIER = register(166, "barrier", new UnbreakableBlock());

    public static final Config air = AIR, stone = STONE, cobblestone = COBBLESTONE, beacon = BEACON, POWERED_RAIL = GOLDEN_RAIL;

    private static <T extends Config> T register(int id, String name, T block) {
        Config.registerBlock(id, name, block);
        return block;
    }
}
