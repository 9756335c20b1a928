/*
 * Builds each block once, as this class loads, and passes it with its numeric id and name to
 * Config.registerBlock through register. It then keeps the block in a static field typed by its
 * own class. The many role and lowercase names are extra fields that point at those same objects,
 * so a == check against any alias matches the block itself. The base game's block statics differ:
 * they look up blocks already in its registry and throw if read before the game's bootstrap. Here,
 * the first read of any field creates and registers every block.
 */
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
        public BlockRenderType getRenderType() { return BlockRenderType.INVISIBLE; }
    });
    public static final VariantBlock STONE = register(1, "stone", new VariantBlock());
    public static final HalfBlock DIRT = register(3, "dirt", new HalfBlock());
    public static final Config COBBLESTONE = register(4, "cobblestone", new Config(Material.ROCK));
    public static final Config CRAFTING_TABLE = register(58, "crafting_table", new MenuBlock(Material.WOOD, PlacedWorldRef::new));
    public static final Config WHEAT = register(59, "wheat", new BlockCrops());
    public static final Config FARMLAND = register(60, "farmland", new Config(Material.GROUND));
    public static final Config CARROTS = register(141, "carrots", new BlockLeaves()), POTATOES = register(142, "potatoes", new BlockLeaves());
    public static final Config MELON_BLOCK = register(103, "melon_block", new Config(Material.GOURD));
    /** The villager farmer's names: farmland, air, the three crops. */
    public static final Config CROP_SOIL = FARMLAND, BASE = AIR, SEED_CROP = WHEAT, ROOT_CROP = CARROTS, TUBER_CROP = POTATOES;
    public static final TripwireHookBlock OAK_DOOR = register(64, "wooden_door", new TripwireHookBlock(Material.WOOD));

    // blocks the crafting and smelting tables name (plain blocks)
    public static final WoodTypeBlocks PLANKS = register(5, "planks", new WoodTypeBlocks());
    public static final Config SAND = register(12, "sand", new Config(Material.SAND) {
        protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, SurfaceProps.VARIANT); }
    });
    public static final DirectionalBlock2 LOG = register(17, "log", new DirectionalBlock2());
    public static final Config GLASS = register(20, "glass", new Config(Material.GLASS));
    public static final Config DISPENSER = register(23, "dispenser", new DispenserBlock());
    public static final Config SANDSTONE = register(24, "sandstone", new Config(Material.ROCK));
    public static final Config NOTEBLOCK = register(25, "noteblock", new Config(Material.WOOD));
    public static final RedstoneWire2 GOLDEN_RAIL = register(27, "golden_rail", new RedstoneWire2());
    public static final Config DETECTOR_RAIL = register(28, "detector_rail", new Config(Material.CIRCUITS));
    public static final PistonBlock STICKY_PISTON = register(29, "sticky_piston", new PistonBlock(true));
    public static final PistonBlock PISTON = register(33, "piston", new PistonBlock(false));
    public static final Config WOOL = register(35, "wool", new Config(Material.WOOD));
    public static final Config GOLD_BLOCK = register(41, "gold_block", new Config(Material.IRON));
    public static final Config IRON_BLOCK = register(42, "iron_block", new Config(Material.IRON));
    public static final Config STONE_SLAB = register(44, "stone_slab", new Config(Material.ROCK));
    public static final Config BRICK_BLOCK = register(45, "brick_block", new Config(Material.ROCK));
    public static final BlockCampfire TNT = register(46, "tnt", new BlockCampfire());
    public static final CountedDropBlock BOOKSHELF = register(47, "bookshelf", new CountedDropBlock());
    public static final Config MOSSY_COBBLESTONE = register(48, "mossy_cobblestone", new Config(Material.ROCK));
    public static final Config OBSIDIAN = register(49, "obsidian", new Config(Material.ROCK));
    public static final ParticleBlock TORCH = register(50, "torch", new ParticleBlock());
    /**
     * PLANKS must stay declared above this line, because static fields initialise top to bottom;
     * otherwise getDefaultState would be called on null and loading this class would fail. The
     * same holds for COBBLESTONE and STONE_STAIRS.
     */
    public static final StairsBlock OAK_STAIRS = register(53, "oak_stairs", new StairsBlock(PLANKS.getDefaultState()));
    public static final RedstoneWire CHEST = register(54, "chest", new RedstoneWire(0));
    public static final DirectionalBlock3 FURNACE = register(61, "furnace", new DirectionalBlock3(false));
    public static final WallSideBlock LADDER = register(65, "ladder", new WallSideBlock());
    public static final PropertyNodeType RAIL = register(66, "rail", new PropertyNodeType());
    public static final StairsBlock STONE_STAIRS = register(67, "stone_stairs", new StairsBlock(COBBLESTONE.getDefaultState()));
    public static final Config LEVER = register(69, "lever", new Config(Material.CIRCUITS));
    public static final Config STONE_PRESSURE_PLATE = register(70, "stone_pressure_plate", new Config(Material.ROCK));
    public static final Config WOODEN_PRESSURE_PLATE = register(72, "wooden_pressure_plate", new Config(Material.WOOD));
    public static final OverloadingPlateBlock REDSTONE_TORCH = register(76, "redstone_torch", new OverloadingPlateBlock(true));
    public static final SilentBase STONE_BUTTON = register(77, "stone_button", new SilentBase());
    public static final SnowLayerBlock2 SNOW_LAYER = register(78, "snow_layer", new SnowLayerBlock2());
    public static final Config SNOW = register(80, "snow", new Config(Material.SNOW));
    public static final Config CLAY = register(82, "clay", new Config(Material.GROUND));
    public static final Config JUKEBOX = register(84, "jukebox", new JukeboxBlock());
    public static final Config FLOWER_POT = register(140, "flower_pot", new FlowerPotBlock());
    public static final BrewingStandBlock BREWING_STAND = register(117, "brewing_stand", new BrewingStandBlock());
    public static final Config OAK_FENCE = register(85, "fence", new ConnectingPaneBlock(Material.WOOD));
    public static final Config PUMPKIN = register(86, "pumpkin", new Config(Material.GOURD));
    public static final Config GLOWSTONE = register(89, "glowstone", new Config(Material.GLASS));
    public static final Config LIT_PUMPKIN = register(91, "lit_pumpkin", new Config(Material.GOURD));
    public static final Config TRAPDOOR = register(96, "trapdoor", new Config(Material.WOOD));
    public static final StoneBrickBlock STONEBRICK = register(98, "stonebrick", new StoneBrickBlock());
    public static final Config OAK_FENCE_GATE = register(107, "fence_gate", new Config(Material.WOOD));
    public static final Config BRICK_STAIRS = register(108, "brick_stairs", new Config(Material.ROCK));
    public static final Config STONE_BRICK_STAIRS = register(109, "stone_brick_stairs", new Config(Material.ROCK));
    public static final Config NETHER_BRICK = register(112, "nether_brick", new Config(Material.ROCK));
    public static final Config NETHER_BRICK_FENCE = register(113, "nether_brick_fence", new ConnectingPaneBlock(Material.ROCK));
    public static final Config NETHER_BRICK_STAIRS = register(114, "nether_brick_stairs", new Config(Material.ROCK));
    public static final Config ENCHANTING_TABLE = register(116, "enchanting_table", new MenuBlock(Material.ROCK, (world, pos) -> MenuBlock.of((inventory, player) -> new EnchantmentTableContainer(inventory, world, pos))));
    public static final Config WOODEN_SLAB = register(126, "wooden_slab", new Config(Material.WOOD));
    public static final Config SANDSTONE_STAIRS = register(128, "sandstone_stairs", new Config(Material.ROCK));
    public static final TripwireHook TRIPWIRE_HOOK = register(131, "tripwire_hook", new TripwireHook());
    public static final Config SPRUCE_STAIRS = register(134, "spruce_stairs", new Config(Material.WOOD));
    public static final Config BIRCH_STAIRS = register(135, "birch_stairs", new Config(Material.WOOD));
    public static final Config JUNGLE_STAIRS = register(136, "jungle_stairs", new Config(Material.WOOD));
    public static final Config COBBLESTONE_WALL = register(139, "cobblestone_wall", new Config(Material.ROCK));
    public static final Config WOODEN_BUTTON = register(143, "wooden_button", new Config(Material.CIRCUITS));
    public static final Config ANVIL = register(145, "anvil", new MenuBlock(Material.IRON, (world, pos) -> MenuBlock.of((inventory, player) -> new AnvilMenu(inventory, world, pos, player))));
    public static final Config LIGHT_WEIGHTED_PRESSURE_PLATE = register(147, "light_weighted_pressure_plate", new Config(Material.IRON));
    public static final Config HEAVY_WEIGHTED_PRESSURE_PLATE = register(148, "heavy_weighted_pressure_plate", new Config(Material.IRON));
    public static final Config DAYLIGHT_DETECTOR = register(151, "daylight_detector", new Config(Material.WOOD));
    public static final BasinBlock HOPPER = register(154, "hopper", new BasinBlock());
    public static final Config QUARTZ_BLOCK = register(155, "quartz_block", new Config(Material.ROCK));
    public static final Config QUARTZ_STAIRS = register(156, "quartz_stairs", new Config(Material.ROCK));
    public static final Config ACTIVATOR_RAIL = register(157, "activator_rail", new Config(Material.CIRCUITS));
    public static final Config DROPPER = register(158, "dropper", new Config(Material.ROCK));
    public static final Config LOG2 = register(162, "log2", new Config(Material.WOOD));
    public static final Config ACACIA_STAIRS = register(163, "acacia_stairs", new Config(Material.WOOD));
    public static final Config DARK_OAK_STAIRS = register(164, "dark_oak_stairs", new Config(Material.WOOD));
    public static final Config IRON_TRAPDOOR = register(167, "iron_trapdoor", new Config(Material.IRON));
    public static final Config RED_SANDSTONE = register(179, "red_sandstone", new Config(Material.ROCK));
    public static final Config RED_SANDSTONE_STAIRS = register(180, "red_sandstone_stairs", new Config(Material.ROCK));
    public static final Config STONE_SLAB2 = register(182, "stone_slab2", new Config(Material.ROCK));
    public static final Config SPRUCE_FENCE_GATE = register(183, "spruce_fence_gate", new Config(Material.WOOD));
    public static final Config BIRCH_FENCE_GATE = register(184, "birch_fence_gate", new Config(Material.WOOD));
    public static final Config JUNGLE_FENCE_GATE = register(185, "jungle_fence_gate", new Config(Material.WOOD));
    public static final Config DARK_OAK_FENCE_GATE = register(186, "dark_oak_fence_gate", new Config(Material.WOOD));
    public static final Config ACACIA_FENCE_GATE = register(187, "acacia_fence_gate", new Config(Material.WOOD));
    public static final Config SPRUCE_FENCE = register(188, "spruce_fence", new ConnectingPaneBlock(Material.WOOD));
    public static final Config BIRCH_FENCE = register(189, "birch_fence", new ConnectingPaneBlock(Material.WOOD));
    public static final Config JUNGLE_FENCE = register(190, "jungle_fence", new ConnectingPaneBlock(Material.WOOD));
    public static final Config DARK_OAK_FENCE = register(191, "dark_oak_fence", new ConnectingPaneBlock(Material.WOOD));
    public static final Config ACACIA_FENCE = register(192, "acacia_fence", new ConnectingPaneBlock(Material.WOOD));

    public static final TripwireHookBlock IRON_DOOR = register(71, "iron_door", new TripwireHookBlock(Material.IRON));
    public static final Config SPRUCE_DOOR = register(193, "spruce_door", new Config(Material.WOOD));
    public static final Config BIRCH_DOOR = register(194, "birch_door", new Config(Material.WOOD));
    public static final Config JUNGLE_DOOR = register(195, "jungle_door", new Config(Material.WOOD));
    public static final Config ACACIA_DOOR = register(196, "acacia_door", new Config(Material.WOOD));
    public static final Config DARK_OAK_DOOR = register(197, "dark_oak_door", new Config(Material.WOOD));
    public static final Config GOLD_ORE = register(14, "gold_ore", new Config(Material.ROCK));
    public static final Config IRON_ORE = register(15, "iron_ore", new Config(Material.ROCK));
    public static final Config COAL_ORE = register(16, "coal_ore", new Config(Material.ROCK));
    public static final Config SPONGE = register(19, "sponge", new Config(Material.GRASS));
    public static final Config PRISMARINE = register(168, "prismarine", new Config(Material.ROCK));
    public static final Config SEA_LANTERN = register(169, "sea_lantern", new Config(Material.GLASS));
    /** The block of the monument's top rooms' random pillars. */
    public static final Config pillar = PRISMARINE;
    public static final Config LAPIS_ORE = register(21, "lapis_ore", new Config(Material.ROCK));
    public static final Config BED = register(26, "bed", new Config(Material.WOOD) {
        protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, BedBlock.FACING, BedBlock.OCCUPIED, BedBlock.PART); }
    });
    public static final NullTileBlock WEB = register(30, "web", new NullTileBlock());
    public static final TallPlantBlock TALL_GRASS = register(31, "tallgrass", new TallPlantBlock());
    public static final YellowFlowerBlock YELLOW_FLOWER = register(37, "yellow_flower", new YellowFlowerBlock());
    public static final RedFlowerBlock RED_FLOWER = register(38, "red_flower", new RedFlowerBlock());
    public static final CropBlock2 FIRE = register(51, "fire", new CropBlock2());
    public static final MobSpawnerBlock MOB_SPAWNER = register(52, "mob_spawner", new MobSpawnerBlock());
    public static final BlockFire REDSTONE_WIRE = register(55, "redstone_wire", new BlockFire());
    public static final Config DIAMOND_ORE = register(56, "diamond_ore", new Config(Material.ROCK));
    public static final Config REDSTONE_ORE = register(73, "redstone_ore", new Config(Material.ROCK));
    public static final Config CACTUS = register(81, "cactus", new CollisionBlock());
    public static final Config NETHERRACK = register(87, "netherrack", new Config(Material.ROCK));
    public static final Config STAINED_GLASS = register(95, "stained_glass", new Config(Material.GLASS));
    public static final Config VINE = register(106, "vine", new VineBlock());
    public static final Config LILY_PAD = register(111, "waterlily", new Config(Material.PLANT));
    public static final Config EMERALD_ORE = register(129, "emerald_ore", new Config(Material.ROCK));
    public static final PoweredBlock2 TRIPWIRE = register(132, "tripwire", new PoweredBlock2());
    public static final Config QUARTZ_ORE = register(153, "quartz_ore", new Config(Material.ROCK));
    public static final Config STAINED_HARDENED_CLAY = register(159, "stained_hardened_clay", new Config(Material.ROCK) {
        protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, ColoredBlock.COLOR); }
    });
    public static final EnumVariantBlock STAINED_GLASS_PANE = register(160, "stained_glass_pane", new EnumVariantBlock());
    public static final Config CARPET = register(171, "carpet", new Config(Material.WOOD));
    public static final Config HARDENED_CLAY = register(172, "hardened_clay", new Config(Material.ROCK));
    public static final Config SUGAR_CANE = register(83, "reeds", new Config(Material.PLANT));
    /** The mesa and tree-feature names: red sand is sand's red variant, the stained and the plain hardened clay, poppy, fern. */
    public static final Config redSand = SAND, hardenedClay = STAINED_HARDENED_CLAY, plainHardenedClay = HARDENED_CLAY, sandstone = SANDSTONE, POPPY_FLOWER = RED_FLOWER, POPPY = RED_FLOWER, FERN = TALL_GRASS;
    public static final DoublePlantBlock DOUBLE_PLANT = register(175, "double_plant", new DoublePlantBlock());
    public static final Config IRON_BARS = register(101, "iron_bars", new Config(Material.IRON));
    public static final DirectionalBlock HAY_BLOCK = register(170, "hay_block", new DirectionalBlock());
    public static final Config air = AIR, stone = STONE, dirt = DIRT, cobblestone = COBBLESTONE;
    // terrain and world-gen blocks (added by the world area)
    public static final FungusBlock GRASS_BLOCK = register(2, "grass", new FungusBlock());
    public static final Config BEDROCK = register(7, "bedrock", new Config(Material.ROCK));
    public static final BlockRedstoneWire FLOWING_WATER = register(8, "flowing_water", new BlockRedstoneWire(Material.WATER));
    public static final SpreadingBlock WATER = register(9, "water", new SpreadingBlock(Material.WATER));
    public static final BlockRedstoneWire FLOWING_LAVA = register(10, "flowing_lava", new BlockRedstoneWire(Material.LAVA));
    public static final SpreadingBlock LAVA = register(11, "lava", new SpreadingBlock(Material.LAVA));
    public static final Config GRAVEL = register(13, "gravel", new Config(Material.SAND));
    public static final EnumPropertyBlock MONSTER_EGG = register(97, "monster_egg", new EnumPropertyBlock());
    public static final Config BROWN_MUSHROOM = register(39, "brown_mushroom", new Config(Material.PLANT));
    public static final Config RED_MUSHROOM = register(40, "red_mushroom", new Config(Material.PLANT));
    public static final Config ICE = register(79, "ice", new Config(Material.GLASS));
    public static final SlowBlock SOUL_SAND = register(88, "soul_sand", new SlowdownModifier());
    public static final SnowyGrassBlock MYCELIUM = register(110, "mycelium", new SnowyGrassBlock());
    public static final Config END_STONE = register(121, "end_stone", new Config(Material.ROCK));
    public static final UnbreakableBlock BARRIER = register(166, "barrier", new UnbreakableBlock());
    public static final Config grass = GRASS_BLOCK, bedrock = BEDROCK, flowingWater = FLOWING_WATER, water = WATER, flowingLava = FLOWING_LAVA,
            lava = LAVA, gravel = GRAVEL, ice = ICE, mycelium = MYCELIUM, PODZOL = DIRT, endStone = END_STONE, barrier = BARRIER,
            sand = SAND, snowLayer = SNOW_LAYER, GROUND = GRASS_BLOCK, floorBlock = BARRIER,
            seaFluid = LAVA, baseStone = NETHERRACK, oreBlock = QUARTZ_ORE, depositBlock = FLOWING_LAVA, mushroom = BROWN_MUSHROOM,
            pumpkin = RED_MUSHROOM, structureBrick = NETHER_BRICK, coverBlock = DIRT, mutatedSurface = SNOW, WATERLILY = LILY_PAD, anchorBlock = NETHERRACK, scatterBlock = GLOWSTONE, chest = CHEST, mossyCobblestone = MOSSY_COBBLESTONE, mobSpawner = MOB_SPAWNER;

    // blocks of the block area (project classes)
    public static final CandleBlock CANDLE = register(93, "unpowered_repeater", new CandleBlock(false));
    public static final CandleBlock LIT_CANDLE = register(94, "powered_repeater", new CandleBlock(true));
    public static final OverloadingPlateBlock UNLIT_REDSTONE_TORCH = register(75, "unlit_redstone_torch", new OverloadingPlateBlock(false));
    public static final Config UNPOWERED_PLATE = REDSTONE_TORCH;
    public static final ToggleBlock REDSTONE_LAMP = register(123, "redstone_lamp", new ToggleBlock(false));
    public static final ToggleBlock LIT_REDSTONE_LAMP = register(124, "lit_redstone_lamp", new ToggleBlock(true));
    public static final PoweredBlock COMMAND_BLOCK = register(137, "command_block", new PoweredBlock());
    public static final Config COMPARATOR = register(149, "unpowered_comparator", new Config(Material.CIRCUITS));
    public static final Config EMERALD_BLOCK = register(133, "emerald_block", new Config(Material.IRON));
    public static final Config DIAMOND_BLOCK = register(57, "diamond_block", new Config(Material.IRON));
    public static final Config POWERED_PLATE = UNLIT_REDSTONE_TORCH;
    public static final Config DIODE = LIT_CANDLE;
    public static final Config ALWAYS_FLAMMABLE = REDSTONE_WIRE;
    public static final Config SUPPORT_BLOCK = GLOWSTONE;
    public static final Config glass = GLASS;
    public static final Config stainedGlass = STAINED_GLASS;
    public static final Config cobblestoneWall = COBBLESTONE_WALL;
    /** The two repeaters (unpowered, powered). */
    public static final java.util.Set<Config> CANDLES = new java.util.HashSet<Config>(java.util.Arrays.asList(CANDLE, LIT_CANDLE));
    public static final PistonHeadBlock PISTON_HEAD = register(34, "piston_head", new PistonHeadBlock());
    public static final MovingBlock2 MOVING_PISTON = register(36, "piston_extension", new MovingBlock2());
    public static final Config SLIME_BLOCK = register(165, "slime", new Config(Material.CACTUS));
    public static final MovingBlock2 movingBlock = MOVING_PISTON;
    public static final Config IMMOVABLE_BLOCK = OBSIDIAN;
    public static final Config CHAIN = SLIME_BLOCK;
    public static final Config slimeBlock = SLIME_BLOCK;
    public static final Config REPEATER = CANDLE;
    public static final CropBlock2 fire = FIRE;
    public static final RedstoneWire TRAPPED_CHEST = register(146, "trapped_chest", new RedstoneWire(1));
    public static final DirectionalBlock3 LIT_FURNACE = register(62, "lit_furnace", new DirectionalBlock3(true));
    public static final TileEntityBlock BEACON = register(138, "beacon", new TileEntityBlock());
    public static final Config COAL_BLOCK = register(173, "coal_block", new Config(Material.ROCK));
    public static final Config SAPLING = register(6, "sapling", new TreeBlock());
    public static final Config furnace = FURNACE;
    public static final Config litFurnace = LIT_FURNACE;
    public static final Config beacon = BEACON;
    public static final Config sponge = SPONGE;
    public static final Config woodenSlab = WOODEN_SLAB;
    public static final Config coalBlock = COAL_BLOCK;
    public static final Config sapling = SAPLING;
    public static final CropBlock COCOA = register(127, "cocoa", new CropBlock());
    public static final VariantBlock3 LEAVES2 = register(161, "leaves2", new VariantBlock3());
    public static final Config GRASS = GRASS_BLOCK;
    public static final Config SNOW_BLOCK = SNOW;
    public static final Config l = LOG;
    public static final Config m = LOG2;
    public static final Config supportBlock = LOG;
    public static final Config f = SAPLING;
    public static final Config PACKED_ICE = register(174, "packed_ice", new Config(Material.GLASS));
    public static final Config POWERED_RAIL = GOLDEN_RAIL;
    public static final Config stainedGlassPane = STAINED_GLASS_PANE;
    public static final Config DOUBLE_WOODEN_SLAB = register(125, "double_wooden_slab", new Config(Material.WOOD));
    public static final Config SLAB = WOODEN_SLAB;
    public static final Config DOUBLE_SLAB = DOUBLE_WOODEN_SLAB;
    public static final Config ironDoor = IRON_DOOR;
    public static final Config spruceDoor = SPRUCE_DOOR;
    public static final Config birchDoor = BIRCH_DOOR;
    public static final Config jungleDoor = JUNGLE_DOOR;
    public static final Config acaciaDoor = ACACIA_DOOR;
    public static final Config darkOakDoor = DARK_OAK_DOOR;
    public static final PaneBlock GLASS_PANE = register(102, "glass_pane", new PaneBlock(Material.GLASS, false));
    public static final CustomDimension BROWN_MUSHROOM_BLOCK = register(99, "brown_mushroom_block", new CustomDimension(Material.WOOD, BROWN_MUSHROOM));
    public static final CustomDimension RED_MUSHROOM_BLOCK = register(100, "red_mushroom_block", new CustomDimension(Material.WOOD, RED_MUSHROOM));
    public static final Config LEAVES = register(18, "leaves", new Config(Material.LEAVES));
    public static final PortalBlock PORTAL = register(90, "portal", new PortalBlock());
    public static final Config DEAD_BUSH = register(32, "deadbush", new Config(Material.VINE));
    public static final Config tnt = TNT;
    public static final Config yellowFlower = YELLOW_FLOWER;
    public static final Config END_PORTAL = register(119, "end_portal", new Config(Material.FIRE));
    public static final FrameBlock END_PORTAL_FRAME = register(120, "end_portal_frame", new FrameBlock());
    public static final Config DRAGON_EGG = register(122, "dragon_egg", new Config(Material.ROCK)), WALL_TORCH = TORCH;
    public static final Config carrots = CARROTS;
    /** The blocks the wither's shield break leaves: bedrock, end portal and frame, command block, barrier. */
    public static final Config NO_BREAK_A = BEDROCK, NO_BREAK_B = END_PORTAL, NO_BREAK_C = END_PORTAL_FRAME, NO_BREAK_D = COMMAND_BLOCK, NO_BREAK_E = BARRIER;
    public static final Config brownMushroom = BROWN_MUSHROOM, redMushroom = RED_MUSHROOM, cactus = CACTUS, clay = CLAY, melonBlock = MELON_BLOCK;
    public static final Config wool = WOOL;
    public static final Config vine = VINE;
    public static final Config tallgrass = TALL_GRASS;
    public static final Config spruceStairs = SPRUCE_STAIRS;
    public static final Config spruceFenceGate = SPRUCE_FENCE_GATE;
    public static final Config spruceFence = SPRUCE_FENCE;
    public static final Config redFlower = RED_FLOWER;
    public static final PortalBlock portal = PORTAL;
    public static final Config planks = PLANKS;
    public static final Config oakStairs = OAK_STAIRS;
    public static final Config oakFenceGate = OAK_FENCE_GATE;
    public static final Config oakFence = OAK_FENCE;
    public static final Config netherrack = NETHERRACK;
    public static final Config log2 = LOG2;
    public static final Config log = LOG;
    public static final Config leaves2 = LEAVES2;
    public static final Config leaves = LEAVES;
    public static final Config jungleStairs = JUNGLE_STAIRS;
    public static final Config jungleFenceGate = JUNGLE_FENCE_GATE;
    public static final Config jungleFence = JUNGLE_FENCE;
    public static final Config hayBlock = HAY_BLOCK;
    public static final Config doubleWoodenSlab = DOUBLE_WOODEN_SLAB;
    public static final Config doublePlant = DOUBLE_PLANT;
    public static final Config deadbush = DEAD_BUSH;
    public static final Config darkOakFenceGate = DARK_OAK_FENCE_GATE;
    public static final Config darkOakFence = DARK_OAK_FENCE;
    public static final Config carpet = CARPET;
    public static final Config bookshelf = BOOKSHELF;
    public static final Config birchStairs = BIRCH_STAIRS;
    public static final Config birchFenceGate = BIRCH_FENCE_GATE;
    public static final Config birchFence = BIRCH_FENCE;
    public static final Config acaciaFenceGate = ACACIA_FENCE_GATE;
    public static final Config acaciaFence = ACACIA_FENCE;
    // end of the block area
    public static final Config STANDING_SIGN = register(63, "standing_sign", sign());
    public static final Config WALL_SIGN = register(68, "wall_sign", sign());
    public static final Config standingSign = STANDING_SIGN;
    public static final Config ENDER_CHEST = register(130, "ender_chest", new Config(Material.ROCK));
    public static final Config enderChest = ENDER_CHEST, trappedChest = TRAPPED_CHEST;

    /** A sign: its block-entity renderer alone draws it. */
    private static Config sign() {
        return new Config(Material.WOOD) {
            public boolean isOpaqueCube() { return false; }
            public boolean isFullCube() { return false; }
            public BlockRenderType getRenderType() { return BlockRenderType.ENTITYBLOCK_ANIMATED; }
        };
    }

    private static Config fluid(Material material) {
        return new Config(material) {
            public boolean isOpaqueCube() { return false; }
            public boolean isFullCube() { return false; }
            public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return null; }
        };
    }

    public static final Config NETHER_WART_BLOCK = register(115, "nether_wart", new Config(Material.PLANT));
    /** The world-gen names: farmland and cocoa (oak tree), torch around the bonus chest, soil, trunk and leaves of the bush; structure button, door and the two stones of the mossy selector; the fortress blocks; the decorator's flower, mushrooms, stone, extra ores and springs; the mineshaft's web, fence and spawner. */
    public static final Config farmland = FARMLAND, cocoa = COCOA, CHEST_BORDER = TORCH, BASE_A = DIRT, BASE_B = GRASS_BLOCK, RING = LOG, FILL = LEAVES,
            BUTTON = STONE_BUTTON, DOOR = OAK_DOOR, minorBlock = COBBLESTONE, mainBlock = MOSSY_COBBLESTONE,
            stoneBricks = NETHER_BRICK, solidBlock = NETHER_BRICK, wallBlock = NETHER_BRICK, ceilingBlock = AIR, emptyBlock = AIR, pillarBlock = NETHER_BRICK_FENCE,
            railingBlock = NETHER_BRICK_FENCE, variants = NETHER_BRICK_STAIRS, windowBlock = SOUL_SAND, doorBlock = NETHER_WART_BLOCK,
            LAKE_BLOCK = YELLOW_FLOWER, FLOWER = BROWN_MUSHROOM, MUSHROOM = RED_MUSHROOM, ORE = STONE, EXTRA_ORE = COAL_ORE, EXTRA_GOLD_ORE = GOLD_ORE,
            SCATTERED_BLOCK = FLOWING_WATER, DEEP_SCATTERED_BLOCK = FLOWING_LAVA,
            COBWEB = WEB, FENCE = OAK_FENCE, SPAWNER = MOB_SPAWNER;

    public static final Config DOUBLE_STONE_SLAB = register(43, "double_stone_slab", new Config(Material.ROCK));
    /** The village names: the building's air, dirt floor, cobblestone walls, fences, plank trim, roof stairs, log posts, panes, table plate, slab floor, torch and door; the houses' panes, stairs, plate, workbench; the church's windows. */
    public static final Config PRIMARY_BLOCK = AIR, FLOOR_BLOCK = DIRT, WALL_BLOCK = COBBLESTONE, PANE_BLOCK = OAK_FENCE, TRIM_BLOCK = PLANKS, STAIRS = OAK_STAIRS,
            FENCE_BLOCK = LOG, BAR_BLOCK = GLASS_PANE, TABLE_BLOCK = WOODEN_PRESSURE_PLATE, ACCENT_BLOCK = DOUBLE_STONE_SLAB, FACING_BLOCK = TORCH, CHEST_BLOCK = OAK_DOOR,
            glassPane = GLASS_PANE, stairs = STONE_STAIRS, woodenStairs = OAK_STAIRS, stoneStairs = STONE_STAIRS, sandstoneStairs = SANDSTONE_STAIRS,
            pressurePlate = WOODEN_PRESSURE_PLATE, craftingTable = CRAFTING_TABLE, window = GLASS_PANE, fence = OAK_FENCE, door = OAK_DOOR, ladder = LADDER, torch = TORCH;

    /** The stronghold names: the turn's open side, the portal room's lava, stairs, frames and spawner; the stone selector's bricks, infested bricks and inner air. */
    public static final Config sideBlock = AIR, pathBlock = FLOWING_LAVA, stairsBlock = STONE_BRICK_STAIRS, frameBlock = END_PORTAL_FRAME, chestBlock = MOB_SPAWNER,
            variantBlock = STONEBRICK, plainBlock = MONSTER_EGG, defaultBlock = AIR;

    static {
        // the fire block's burn and spread chances, once every block is made
        CropBlock2.registerFireChances();
    }

    /**
     * Returns its argument unchanged, so each field keeps the block's own subclass type without a
     * cast.
     */
    private static <T extends Config> T register(int id, String name, T block) {
        Config.registerBlock(id, name, block);
        return block;
    }
}
