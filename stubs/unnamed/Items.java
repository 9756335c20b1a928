package unnamed;

// Stand-in for the base game's item table: one registered instance per item, the project's item
// classes where the project has them (ids as in the base game).
public class Items {
    public static final Item IRON_SHOVEL = reg(256, "iron_shovel", new ToolItem(ToolMaterial.IRON));
    public static final Item IRON_PICKAXE = reg(257, "iron_pickaxe", new PickaxeItem(ToolMaterial.IRON));
    public static final Item IRON_AXE = reg(258, "iron_axe", new ToolItem(ToolMaterial.IRON));
    public static final Item FLINT_AND_STEEL = reg(259, "flint_and_steel", new EW());
    public static final Item APPLE = reg(260, "apple", new EdibleItem(4, 0.3F, false));
    public static final Item BOW = reg(261, "bow", new BowItem());
    public static final Item ARROW = reg(262, "arrow", new Item().setCreativeTab(CreativeTab.COMBAT));
    public static final Item COAL = reg(263, "coal", new Item().setHasSubtypes(true).setMaxDamage(0).setCreativeTab(CreativeTab.MATERIALS));
    public static final Item DIAMOND = reg(264, "diamond", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item IRON_INGOT = reg(265, "iron_ingot", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item GOLD_INGOT = reg(266, "gold_ingot", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item IRON_SWORD = reg(267, "iron_sword", new SwordItem(ToolMaterial.IRON));
    public static final Item DIAMOND_SWORD = reg(276, "diamond_sword", new SwordItem(ToolMaterial.EMERALD));
    public static final Item STONE_SWORD = reg(272, "stone_sword", new SwordItem(ToolMaterial.STONE));
    public static final Item DIAMOND_PICKAXE = reg(278, "diamond_pickaxe", new PickaxeItem(ToolMaterial.EMERALD));
    public static final Item DIAMOND_AXE = reg(279, "diamond_axe", new ToolItem(ToolMaterial.EMERALD));
    public static final Item STICK = reg(280, "stick", new Item().setCreativeTab(CreativeTab.MATERIALS));
    /**
     * A plain item here; the base game's string also places tripwire when used on a block.
     */
    public static final Item STRING = reg(287, "string", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item FEATHER = reg(288, "feather", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item GUNPOWDER = reg(289, "gunpowder", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item WHEAT_SEEDS = reg(295, "wheat_seeds", new ColorSwapItem(Blocks.WHEAT, Blocks.FARMLAND));
    public static final Item WHEAT = reg(296, "wheat", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item BREAD = reg(297, "bread", new EdibleItem(5, 0.6F, false));
    public static final Item LEATHER_HELMET = reg(298, "leather_helmet", new DyeItem(ColorGroup.PRIMARY, 0, 1, 55, 15));
    public static final Item LEATHER_CHESTPLATE = reg(299, "leather_chestplate", new DyeItem(ColorGroup.PRIMARY, 1, 3, 80, 15));
    public static final Item LEATHER_LEGGINGS = reg(300, "leather_leggings", new DyeItem(ColorGroup.PRIMARY, 2, 2, 75, 15));
    public static final Item LEATHER_BOOTS = reg(301, "leather_boots", new DyeItem(ColorGroup.PRIMARY, 3, 1, 65, 15));
    public static final Item CHAINMAIL_HELMET = reg(302, "chainmail_helmet", new ArmorItem(0, 2, 165, 12).setMaterial(ArmorMaterial.CHAIN));
    public static final Item CHAINMAIL_CHESTPLATE = reg(303, "chainmail_chestplate", new ArmorItem(1, 5, 240, 12).setMaterial(ArmorMaterial.CHAIN));
    public static final Item CHAINMAIL_LEGGINGS = reg(304, "chainmail_leggings", new ArmorItem(2, 4, 225, 12).setMaterial(ArmorMaterial.CHAIN));
    public static final Item CHAINMAIL_BOOTS = reg(305, "chainmail_boots", new ArmorItem(3, 1, 195, 12).setMaterial(ArmorMaterial.CHAIN));
    public static final Item IRON_HELMET = reg(306, "iron_helmet", new ArmorItem(0, 2, 165, 9).setMaterial(ArmorMaterial.IRON));
    public static final Item IRON_CHESTPLATE = reg(307, "iron_chestplate", new ArmorItem(1, 6, 240, 9).setMaterial(ArmorMaterial.IRON));
    public static final Item DIAMOND_CHESTPLATE = reg(311, "diamond_chestplate", new ArmorItem(1, 8, 528, 10).setMaterial(ArmorMaterial.DIAMOND));
    public static final Item FLINT = reg(318, "flint", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item PORKCHOP = reg(319, "porkchop", new EdibleItem(3, 0.3F, true));
    public static final Item COOKED_PORKCHOP = reg(320, "cooked_porkchop", new EdibleItem(8, 0.8F, true));
    public static final Item GOLDEN_APPLE = reg(322, "golden_apple", new EdibleItem(4, 1.2F, false).setAlwaysEdible().setEffect(10, 5, 1, 1.0F));
    public static final Item OAK_DOOR = reg(324, "wooden_door", new BucketItem(Blocks.OAK_DOOR));
    /**
     * A plain item in this stub; the base game's minecart items, including the chest, furnace, TNT
     * and hopper carts below, place a cart on a rail when used.
     */
    public static final Item MINECART = reg(328, "minecart", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    public static final Item SADDLE = reg(329, "saddle", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    /**
     * Plain here; in the base game redstone places wire when used on a block.
     */
    public static final Item REDSTONE = reg(331, "redstone", new Item().setCreativeTab(CreativeTab.REDSTONE));
    /**
     * Plain here; in the base game snowballs, eggs and ender pearls are thrown as entities when
     * used.
     */
    public static final Item SNOWBALL = reg(332, "snowball", new Item().setMaxStackSize(16).setCreativeTab(CreativeTab.MISC));
    public static final Item LEATHER = reg(334, "leather", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item PAPER = reg(339, "paper", new Item().setCreativeTab(CreativeTab.MISC));
    public static final Item BOOK = reg(340, "book", new SingleItemFilter().setCreativeTab(CreativeTab.MISC));
    public static final Item EGG = reg(344, "egg", new Item().setMaxStackSize(16).setCreativeTab(CreativeTab.MATERIALS));
    public static final Item COMPASS = reg(345, "compass", new Item().setCreativeTab(CreativeTab.TOOLS));
    /**
     * A plain item with 64 uses here; the base game's rod casts a bobber when used.
     */
    public static final Item FISHING_ROD = reg(346, "fishing_rod", new Item().setMaxDamage(64).setMaxStackSize(1).setCreativeTab(CreativeTab.TOOLS));
    public static final Item CLOCK = reg(347, "clock", new Item().setCreativeTab(CreativeTab.TOOLS));
    public static final Item GLOWSTONE_DUST = reg(348, "glowstone_dust", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item FISH = reg(349, "fish", new ModifiedPlant(false).setHasSubtypes(true));
    public static final Item COOKED_FISH = reg(350, "cooked_fish", new ModifiedPlant(true).setHasSubtypes(true));
    /** The dyes; the white one (15) is bone meal: used on a plant that can grow, it is spent and may make the plant grow. */
    public static final Item DYE = reg(351, "dye", new Item() {
        public boolean useOn(ItemStack stack, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ) {
            StateHolder state = world.getBlockState(pos);
            // Only bone meal is handled here. The base game first returns false when the player
            // may not edit the block beside the face. It also plants cocoa when brown dye is used
            // on jungle wood, and plays the bone-meal effect after a successful use on the server.
            if (stack.getRawDamage() != 15 || !(state.getBlock() instanceof Growable) || !((Growable) state.getBlock()).canGrow(world, pos, state, world.isRemote)) return false;
            if (!world.isRemote) {
                if (((Growable) state.getBlock()).canUseBonemeal(world, world.rand, pos, state)) ((Growable) state.getBlock()).grow(world, world.rand, pos, state);
                --stack.count;
            }
            return true;
        }
    }.setHasSubtypes(true).setMaxDamage(0).setCreativeTab(CreativeTab.MATERIALS));
    public static final Item BONE = reg(352, "bone", new Item().setCreativeTab(CreativeTab.MISC));
    /**
     * No brewing data is set here; in the base game sugar, glowstone dust, redstone, gunpowder,
     * spider eye, blaze powder, speckled melon, golden carrot and rabbit foot each carry a
     * potion-ingredient effect.
     */
    public static final Item SUGAR = reg(353, "sugar", new Item().setCreativeTab(CreativeTab.BREWING));
    /**
     * Plain here; the base game's cake, repeater, comparator, reeds and cauldron items place their
     * block when used.
     */
    public static final Item CAKE = reg(354, "cake", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.FOOD));
    public static final Item BED = reg(355, "bed", new ItemBed().setMaxStackSize(1));
    public static final Item COOKIE = reg(357, "cookie", new EdibleItem(2, 0.1F, false));
    public static final MapDataUpdater FILLED_MAP = reg(358, "filled_map", new MapDataUpdater());
    public static final Item MAP = reg(395, "map", new Item().setCreativeTab(CreativeTab.MISC));
    public static final Item SHEARS = reg(359, "shears", new ItemSword());
    public static final Item CHICKEN = reg(365, "chicken", new EdibleItem(2, 0.3F, true).setEffect(17, 30, 0, 0.3F));
    public static final Item COOKED_CHICKEN = reg(366, "cooked_chicken", new EdibleItem(6, 0.6F, true));
    public static final Item ROTTEN_FLESH = reg(367, "rotten_flesh", new EdibleItem(4, 0.1F, true).setEffect(17, 30, 0, 0.8F));
    public static final Item GOLD_NUGGET = reg(371, "gold_nugget", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item ENDER_EYE = reg(381, "ender_eye", new Item().setCreativeTab(CreativeTab.MISC));
    public static final Item SPAWN_EGG = reg(383, "spawn_egg", new FluidItem());
    public static final Item EXPERIENCE_BOTTLE = reg(384, "experience_bottle", new ConsumableItem());
    public static final Item FIRE_CHARGE = reg(385, "fire_charge", new Item().setCreativeTab(CreativeTab.MISC));
    public static final Item WRITTEN_BOOK = reg(387, "written_book", new ItemWithLore());
    public static final Item EMERALD = reg(388, "emerald", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item CARROT = reg(391, "carrot", new EdibleItem(3, 0.6F, false));
    public static final Item POTATO = reg(392, "potato", new EdibleItem(1, 0.3F, false));
    public static final Item SKULL = reg(397, "skull", new Item().setHasSubtypes(true).setCreativeTab(CreativeTab.DECORATIONS));
    public static final Item CARROT_ON_A_STICK = reg(398, "carrot_on_a_stick", new HarvestItem());
    public static final Item PUMPKIN_PIE = reg(400, "pumpkin_pie", new EdibleItem(8, 0.3F, false));
    /**
     * Plain here; the base game launches a firework rocket when one is used on a block.
     */
    public static final Item FIREWORKS = reg(401, "fireworks", new Item().setCreativeTab(CreativeTab.MISC));
    public static final Item FIREWORK_CHARGE = reg(402, "firework_charge", new Item().setCreativeTab(CreativeTab.MISC));
    public static final EnchantedBookItem ENCHANTED_BOOK = (EnchantedBookItem) reg(403, "enchanted_book", new EnchantedBookItem());
    public static final Item ARMOR_STAND = reg(416, "armor_stand", new ItemBoat().setMaxStackSize(16));
    public static final Item NAME_TAG = reg(421, "name_tag", new Item().setCreativeTab(CreativeTab.TOOLS));
    public static final Item BANNER = reg(425, "banner", new Item().setMaxStackSize(16).setHasSubtypes(true).setCreativeTab(CreativeTab.DECORATIONS));

    public static final Item BEEF = reg(363, "beef", new EdibleItem(3, 0.3F, true));
    public static final Item COOKED_BEEF = reg(364, "cooked_beef", new EdibleItem(8, 0.8F, true));
    public static final Item BAKED_POTATO = reg(393, "baked_potato", new EdibleItem(5, 0.6F, false));
    public static final Item BRICK = reg(336, "brick", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item CLAY_BALL = reg(337, "clay_ball", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item NETHER_BRICK = reg(405, "netherbrick", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item QUARTZ = reg(406, "quartz", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item RABBIT = reg(411, "rabbit", new EdibleItem(3, 0.3F, true));
    public static final Item COOKED_RABBIT = reg(412, "cooked_rabbit", new EdibleItem(5, 0.6F, true));
    public static final Item MUTTON = reg(423, "mutton", new EdibleItem(2, 0.3F, true));
    public static final Item COOKED_MUTTON = reg(424, "cooked_mutton", new EdibleItem(6, 0.8F, true));

    /**
     * Plain here; in the base game paintings and item frames hang on the wall face they are used
     * on, and signs place a sign.
     */
    public static final Item PAINTING = reg(321, "painting", new Item().setCreativeTab(CreativeTab.DECORATIONS));
    public static final Item SIGN = reg(323, "sign", new Item().setMaxStackSize(16).setCreativeTab(CreativeTab.DECORATIONS));
    /**
     * The buckets are plain items in this stub. The base game's empty bucket picks up water or
     * lava, and the filled ones place their fluid and give back an empty bucket. Drinking milk
     * clears effects.
     */
    public static final Item BUCKET = reg(325, "bucket", new Item().setMaxStackSize(16).setCreativeTab(CreativeTab.MISC));
    public static final Item IRON_DOOR = reg(330, "iron_door", new BucketItem(Blocks.IRON_DOOR));
    public static final Item BOAT = reg(333, "boat", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    public static final Item MILK_BUCKET = reg(335, "milk_bucket", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item REEDS = reg(338, "reeds", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item SLIME_BALL = reg(341, "slime_ball", new Item().setCreativeTab(CreativeTab.MISC));
    public static final Item CHEST_MINECART = reg(342, "chest_minecart", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    public static final Item FURNACE_MINECART = reg(343, "furnace_minecart", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    public static final Item REPEATER = reg(356, "repeater", new Item().setCreativeTab(CreativeTab.REDSTONE));
    public static final Item MELON = reg(360, "melon", new EdibleItem(2, 0.3F, false));
    public static final Item ENDER_PEARL = reg(368, "ender_pearl", new Item().setMaxStackSize(16).setCreativeTab(CreativeTab.MISC));
    public static final Item BLAZE_ROD = reg(369, "blaze_rod", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item GLASS_BOTTLE = reg(374, "glass_bottle", new Item().setCreativeTab(CreativeTab.BREWING));
    public static final Item BLAZE_POWDER = reg(377, "blaze_powder", new Item().setCreativeTab(CreativeTab.BREWING));
    public static final Item BREWING_STAND = reg(379, "brewing_stand", new BlockPlacingItem(Blocks.BREWING_STAND).setCreativeTab(CreativeTab.BREWING));
    public static final Item CAULDRON = reg(380, "cauldron", new Item().setCreativeTab(CreativeTab.BREWING));
    public static final Item SPECKLED_MELON = reg(382, "speckled_melon", new Item().setCreativeTab(CreativeTab.BREWING));
    public static final Item WRITABLE_BOOK = reg(386, "writable_book", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item ITEM_FRAME = reg(389, "item_frame", new Item().setCreativeTab(CreativeTab.DECORATIONS));
    public static final Item FLOWER_POT = reg(390, "flower_pot", new BlockPlacingItem(Blocks.FLOWER_POT).setCreativeTab(CreativeTab.DECORATIONS));
    public static final Item GOLDEN_CARROT = reg(396, "golden_carrot", new EdibleItem(6, 1.2F, false));
    public static final Item COMPARATOR = reg(404, "comparator", new Item().setCreativeTab(CreativeTab.REDSTONE));
    public static final Item TNT_MINECART = reg(407, "tnt_minecart", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    public static final Item HOPPER_MINECART = reg(408, "hopper_minecart", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.TRANSPORTATION));
    public static final Item RABBIT_HIDE = reg(415, "rabbit_hide", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item LEAD = reg(420, "lead", new Item().setCreativeTab(CreativeTab.TOOLS));
    public static final Item SPRUCE_DOOR = reg(427, "spruce_door", new BucketItem(Blocks.SPRUCE_DOOR));
    public static final Item BIRCH_DOOR = reg(428, "birch_door", new BucketItem(Blocks.BIRCH_DOOR));
    public static final Item JUNGLE_DOOR = reg(429, "jungle_door", new BucketItem(Blocks.JUNGLE_DOOR));
    public static final Item ACACIA_DOOR = reg(430, "acacia_door", new BucketItem(Blocks.ACACIA_DOOR));
    public static final Item DARK_OAK_DOOR = reg(431, "dark_oak_door", new BucketItem(Blocks.DARK_OAK_DOOR));

    public static final Item BOWL = reg(281, "bowl", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item MUSHROOM_STEW = reg(282, "mushroom_stew", new EdibleItem(6, 0.6F, false).setMaxStackSize(1));

    public static final Item IRON_LEGGINGS = reg(308, "iron_leggings", new ArmorItem(2, 5, 225, 9).setMaterial(ArmorMaterial.IRON));
    public static final Item IRON_BOOTS = reg(309, "iron_boots", new ArmorItem(3, 2, 195, 9).setMaterial(ArmorMaterial.IRON));
    public static final Item DIAMOND_HELMET = reg(310, "diamond_helmet", new ArmorItem(0, 3, 363, 10).setMaterial(ArmorMaterial.DIAMOND));
    public static final Item DIAMOND_LEGGINGS = reg(312, "diamond_leggings", new ArmorItem(2, 6, 495, 10).setMaterial(ArmorMaterial.DIAMOND));
    public static final Item DIAMOND_BOOTS = reg(313, "diamond_boots", new ArmorItem(3, 3, 429, 10).setMaterial(ArmorMaterial.DIAMOND));
    public static final Item GOLDEN_HELMET = reg(314, "golden_helmet", new ArmorItem(0, 2, 77, 25).setMaterial(ArmorMaterial.GOLD));
    public static final Item GOLDEN_CHESTPLATE = reg(315, "golden_chestplate", new ArmorItem(1, 5, 112, 25).setMaterial(ArmorMaterial.GOLD));
    public static final Item GOLDEN_LEGGINGS = reg(316, "golden_leggings", new ArmorItem(2, 3, 105, 25).setMaterial(ArmorMaterial.GOLD));
    public static final Item GOLDEN_BOOTS = reg(317, "golden_boots", new ArmorItem(3, 1, 91, 25).setMaterial(ArmorMaterial.GOLD));
    public static final Item SPIDER_EYE = reg(375, "spider_eye", new EdibleItem(2, 0.8F, false).setEffect(19, 5, 0, 1.0F));
    public static final Item RABBIT_FOOT = reg(414, "rabbit_foot", new Item().setCreativeTab(CreativeTab.BREWING));
    public static final Item carrot = CARROT, goldenCarrot = GOLDEN_CARROT, rabbitFoot = RABBIT_FOOT, rabbitHide = RABBIT_HIDE, cookedRabbit = COOKED_RABBIT, rabbit = RABBIT;
    public static final Item NETHER_STAR = reg(399, "nether_star", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item PRISMARINE_SHARD = reg(409, "prismarine_shard", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item PRISMARINE_CRYSTALS = reg(410, "prismarine_crystals", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item IRON_HORSE_ARMOR = reg(417, "iron_horse_armor", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item GOLDEN_HORSE_ARMOR = reg(418, "golden_horse_armor", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    /**
     * A plain one-per-stack item here with no durability or attack damage; the base game makes the
     * golden sword a sword of the gold tool material.
     */
    public static final Item GOLDEN_SWORD = reg(283, "golden_sword", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.COMBAT));
    /**
     * Plain here; the base game plants nether wart on soul sand.
     */
    public static final Item NETHER_WART = reg(372, "nether_wart", new Item().setCreativeTab(CreativeTab.MATERIALS));
    public static final Item DIAMOND_HORSE_ARMOR = reg(419, "diamond_horse_armor", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));

    /**
     * The records are plain items in this stub; in the base game each one plays its track when
     * used on a jukebox.
     */
    public static final Item RECORD_13 = reg(2256, "record_13", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_CAT = reg(2257, "record_cat", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_BLOCKS = reg(2258, "record_blocks", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_CHIRP = reg(2259, "record_chirp", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_FAR = reg(2260, "record_far", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_MALL = reg(2261, "record_mall", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_MELLOHI = reg(2262, "record_mellohi", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_STAL = reg(2263, "record_stal", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_STRAD = reg(2264, "record_strad", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_WARD = reg(2265, "record_ward", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_11 = reg(2266, "record_11", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item RECORD_WAIT = reg(2267, "record_wait", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item DROP_RANGE_START = RECORD_13, DROP_RANGE_END = RECORD_WAIT, HEAD = SKULL, IGNITER = FLINT_AND_STEEL,
            DEFAULT_DROP = GUNPOWDER, BONUS_DROP = SPIDER_EYE, dye = DYE, banner = BANNER, skull = SKULL, TEMPT_FOOD = WHEAT, RAW_MEAT = MUTTON,
            COOKED_MEAT = COOKED_MUTTON;

    // other spellings of the same items
    public static final PotionItem POTION = (PotionItem) reg(373, "potion", new PotionItem());
    public static final Item WATER_BUCKET = reg(326, "water_bucket", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item LAVA_BUCKET = reg(327, "lava_bucket", new Item().setMaxStackSize(1).setCreativeTab(CreativeTab.MISC));
    public static final Item waterBucket = WATER_BUCKET, lavaBucket = LAVA_BUCKET, blazeRod = BLAZE_ROD;
    public static final Item FIRE_ITEM = REDSTONE, CANDLE = REPEATER, string = STRING, DROPPED_ITEM = BOOK;
    public static final Item apple = APPLE, bone = BONE, coal = COAL, feather = FEATHER, leather = LEATHER, saddle = SADDLE,
            sugar = SUGAR, wheat = WHEAT, stick = STICK, boat = BOAT, lead = LEAD, filledMap = FILLED_MAP, itemFrame = ITEM_FRAME,
            golden_apple = GOLDEN_APPLE, golden_carrot = GOLDEN_CARROT, spawn_egg = SPAWN_EGG, oakDoor = OAK_DOOR,
            ironDoor = IRON_DOOR, spruceDoor = SPRUCE_DOOR, birchDoor = BIRCH_DOOR, jungleDoor = JUNGLE_DOOR,
            acaciaDoor = ACACIA_DOOR, darkOakDoor = DARK_OAK_DOOR, SEEDS = WHEAT_SEEDS, RAW_CHICKEN = CHICKEN,
            ROOT_VEGETABLE = CARROT, TUBER = POTATO, iron_horse_armor = IRON_HORSE_ARMOR, gold_horse_armor = GOLDEN_HORSE_ARMOR,
            diamond_horse_armor = DIAMOND_HORSE_ARMOR, giftItem = DIAMOND, wearableHeadItem = SKULL,
            ITEM_A = GLOWSTONE_DUST, ITEM_B = SUGAR, ITEM_C = REDSTONE, ITEM_D = SPIDER_EYE, ITEM_E = GLASS_BOTTLE,
            ITEM_F = GUNPOWDER, ITEM_G = STICK,
            headArmorTier0 = LEATHER_HELMET, headArmorTier1 = GOLDEN_HELMET, headArmorTier2 = CHAINMAIL_HELMET,
            headArmorTier3 = IRON_HELMET, headArmorTier4 = DIAMOND_HELMET,
            chestArmorTier0 = LEATHER_CHESTPLATE, chestArmorTier1 = GOLDEN_CHESTPLATE, chestArmorTier2 = CHAINMAIL_CHESTPLATE,
            chestArmorTier3 = IRON_CHESTPLATE, chestArmorTier4 = DIAMOND_CHESTPLATE,
            legArmorTier0 = LEATHER_LEGGINGS, legArmorTier1 = GOLDEN_LEGGINGS, legArmorTier2 = CHAINMAIL_LEGGINGS,
            legArmorTier3 = IRON_LEGGINGS, legArmorTier4 = DIAMOND_LEGGINGS,
            footArmorTier0 = LEATHER_BOOTS, footArmorTier1 = GOLDEN_BOOTS, footArmorTier2 = CHAINMAIL_BOOTS,
            footArmorTier3 = IRON_BOOTS, footArmorTier4 = DIAMOND_BOOTS;

    // the project's block-item classes for the blocks that use them (every other block gets a plain block item)
    static {
        String[] woods = new String[BlockFlags.values().length];
        for (BlockFlags wood : BlockFlags.values()) {
            woods[wood.ordinal()] = wood.getName();
        }
        // Only these blocks get their own block-item classes here. The base game also gives
        // dedicated block items to others, such as the first leaves, sand, dirt, sandstone, slabs,
        // walls, anvils, pistons and snow layers.
        reg(Blocks.PLANKS, new FormattedTextComponent(Blocks.PLANKS, Blocks.PLANKS, woods));
        reg(Blocks.WOOL, new FormattedTextComponent(Blocks.WOOL, Blocks.WOOL, new ItemNameFunction()));
        reg(Blocks.CARPET, new FormattedTextComponent(Blocks.CARPET, Blocks.CARPET, new ItemNameFunction()));
        reg(Blocks.STAINED_GLASS, new FormattedTextComponent(Blocks.STAINED_GLASS, Blocks.STAINED_GLASS, new ItemNameFunction()));
        reg(Blocks.STAINED_HARDENED_CLAY, new FormattedTextComponent(Blocks.STAINED_HARDENED_CLAY, Blocks.STAINED_HARDENED_CLAY, new ItemNameFunction()));
        reg(Blocks.TALL_GRASS, new SubtypeBlockItem(Blocks.TALL_GRASS, true));
        reg(Blocks.VINE, new SubtypeBlockItem(Blocks.VINE, false));
        // The name array is created but never filled, so every entry stays null; the base game
        // names each double-plant variant.
        reg(Blocks.DOUBLE_PLANT, new ModifierFunction(Blocks.DOUBLE_PLANT, Blocks.DOUBLE_PLANT, new StringArrayFunction(new String[WoodType.values().length])));
        reg(Blocks.LILY_PAD, new ToolUseBehavior(Blocks.LILY_PAD));
        reg(Blocks.STONE, new FormattedTextComponent(Blocks.STONE, Blocks.STONE, names(Variant.values())));
        reg(Blocks.STONEBRICK, new FormattedTextComponent(Blocks.STONEBRICK, Blocks.STONEBRICK, names(BlockVariant.values())));
        reg(Blocks.LOG, new FormattedTextComponent(Blocks.LOG, Blocks.LOG, woods));
        reg(Blocks.SAPLING, new FormattedTextComponent(Blocks.SAPLING, Blocks.SAPLING, woods));
        reg(Blocks.STAINED_GLASS_PANE, new FormattedTextComponent(Blocks.STAINED_GLASS_PANE, Blocks.STAINED_GLASS_PANE, new ItemNameFunction()));
        reg(Blocks.LEAVES2, new ET(Blocks.LEAVES2));
    }

    // Loads the table (a call makes sure the project's block items are registered before any lookup).
    static void load() {
    }

    // names the dungeon loot uses (added by the world area)
    public static final Item ironIngot = IRON_INGOT, bread = BREAD, gunpowder = GUNPOWDER, bucket = BUCKET, goldenApple = GOLDEN_APPLE, redstone = REDSTONE, record13 = RECORD_13, recordCat = RECORD_CAT, nameTag = NAME_TAG, goldenHorseArmor = GOLDEN_HORSE_ARMOR, ironHorseArmor = IRON_HORSE_ARMOR, diamondHorseArmor = DIAMOND_HORSE_ARMOR;
    public static final EnchantedBookItem enchantedBook = ENCHANTED_BOOK;
    /** The names of a variant enum's values, by metadata. */
    private static String[] names(Named[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = values[i].getName();
        return names;
    }

    private static void reg(Config block, Item item) {
        Item.register(Config.REGISTRY.getId(block), String.valueOf(Config.REGISTRY.getNameForObject(block)), item);
    }

    private static <T extends Item> T reg(int id, String name, T item) {
        // When an item has no name yet, this stub names it after its registry name. The base game
        // sets each item's unlocalized name explicitly, and it often differs from the registry
        // name, for example shovelIron for iron_shovel.
        Item.register(id, name, item.getUnlocalizedName() == null ? item.setName(name) : item);
        return item;
    }
}
