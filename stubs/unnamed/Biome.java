package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's biome base: the id registry of biomes, each with its terrain height and
 * variation, climate, surface and filler blocks, spawn lists, and the surface builder of a chunk column.
 * The biome statics stand under several names in the callers; each name is the same biome.
 */
public class Biome {
    private static final Biome[] REGISTRY = new Biome[256];

    public final int id;
    public final int biomeId;
    public String name;
    public String biomeName;
    public int color;
    public int grassColor;
    public float baseHeight = 0.1F;
    public float heightVariation = 0.2F;
    public float temperature = 0.5F;
    public float rainfall = 0.5F;
    public boolean enableSnow;
    public boolean enableRain = true;
    /** Rain falls here (not snow, not dry): lightning can strike. */
    public boolean canSpawnLightningBolt() { return this.enableRain && this.temperature > 0.15F; }
    public boolean mutated;
    public BiomeCategory category;
    public StateHolder topBlock = Blocks.grass.getDefaultState();
    public StateHolder fillerBlock = Blocks.dirt.getDefaultState();
    /**
     * The spawn lists start empty and nothing here fills them, unlike the base game, whose biome
     * constructor adds default animals, monsters, squid and bats.
     */
    protected List monsterSpawns = Lists.newArrayList();
    protected List creatureSpawns = Lists.newArrayList();
    protected List spawnEntries = this.creatureSpawns;
    protected List waterSpawns = Lists.newArrayList();
    protected List caveSpawns = Lists.newArrayList();

    /** The shared features biomes plant: double plants, the swamp tree, and the noise of the swamp's grass colour. */
    protected static final DoublePlantFeature treeFeature = new DoublePlantFeature();
    protected static final BaseFeature swampTreeFeature = new TreeFeature5();
    protected static final PerlinNoise biomeNoise = new PerlinNoise(new java.util.Random(2345L), 1);
    public int waterColor = 16777215;

    public static final Biome ocean = new Biome(0).setName("Ocean").setHeight(-1.0F, 0.1F);
    public static final Biome plains = new Biome(1).setName("Plains").setClimate(0.8F, 0.4F).setHeight(0.125F, 0.05F);
    public static final Biome desert = new Biome(2).setName("Desert").setNoRain().setClimate(2.0F, 0.0F).setHeight(0.125F, 0.05F).setSurface(Blocks.sand, Blocks.sand);
    public static final Biome extremeHills = new Biome(3).setName("Extreme Hills").setHeight(1.0F, 0.5F).setClimate(0.2F, 0.3F);
    public static final Biome forest = new Biome(4).setName("Forest").setClimate(0.7F, 0.8F);
    public static final Biome taiga = new FlowerBiome(5, 0).setName("Taiga").setClimate(0.25F, 0.8F).setHeight(0.2F, 0.2F);
    public static final Biome swampland = new SandyBiome(6).setName("Swampland").setHeight(-0.2F, 0.1F).setClimate(0.8F, 0.9F);
    public static final Biome river = new Biome(7).setName("River").setHeight(-0.5F, 0.0F);
    public static final Biome hell = new Biome(8).setName("Hell").setNoRain().setClimate(2.0F, 0.0F);
    public static final Biome sky = new SpellTable(9).setName("The End").setNoRain();
    public static final Biome frozenOcean = new Biome(10).setName("FrozenOcean").setSnow().setHeight(-1.0F, 0.1F).setClimate(0.0F, 0.5F);
    public static final Biome frozenRiver = new Biome(11).setName("FrozenRiver").setSnow().setHeight(-0.5F, 0.0F).setClimate(0.0F, 0.5F);
    public static final Biome icePlains = new ForestBiome(12, false).setName("Ice Plains").setSnow().setClimate(0.0F, 0.5F).setHeight(0.125F, 0.05F);
    public static final Biome iceMountains = new ForestBiome(13, false).setName("Ice Mountains").setSnow().setHeight(0.45F, 0.3F).setClimate(0.0F, 0.5F);
    public static final Biome mushroomIsland = new Biome(14).setName("MushroomIsland").setClimate(0.9F, 1.0F).setHeight(0.2F, 0.3F);
    public static final Biome mushroomIslandShore = new Biome(15).setName("MushroomIslandShore").setClimate(0.9F, 1.0F).setHeight(0.0F, 0.025F);
    public static final Biome beach = new Biome(16).setName("Beach").setClimate(0.8F, 0.4F).setHeight(0.0F, 0.025F).setSurface(Blocks.sand, Blocks.sand);
    public static final Biome desertHills = new Biome(17).setName("DesertHills").setNoRain().setClimate(2.0F, 0.0F).setHeight(0.45F, 0.3F).setSurface(Blocks.sand, Blocks.sand);
    public static final Biome forestHills = new Biome(18).setName("ForestHills").setClimate(0.7F, 0.8F).setHeight(0.45F, 0.3F);
    public static final Biome taigaHills = new FlowerBiome(19, 0).setName("TaigaHills").setClimate(0.25F, 0.8F).setHeight(0.45F, 0.3F);
    public static final Biome extremeHillsEdge = new Biome(20).setName("Extreme Hills Edge").setHeight(0.8F, 0.3F).setClimate(0.2F, 0.3F);
    public static final Biome jungle = new JungleBiome(21).setName("Jungle").setClimate(0.95F, 0.9F);
    public static final Biome jungleHills = new JungleBiome(22).setName("JungleHills").setClimate(0.95F, 0.9F).setHeight(0.45F, 0.3F);
    public static final Biome jungleEdge = new JungleBiome(23).setName("JungleEdge").setClimate(0.95F, 0.8F);
    public static final Biome deepOcean = new Biome(24).setName("Deep Ocean").setHeight(-1.8F, 0.1F);
    public static final Biome stoneBeach = new StatTracker(25).setName("Stone Beach").setClimate(0.2F, 0.3F).setHeight(0.1F, 0.8F).setSurface(Blocks.stone, Blocks.stone);
    public static final Biome coldBeach = new Biome(26).setName("Cold Beach").setClimate(0.05F, 0.3F).setHeight(0.0F, 0.025F).setSnow().setSurface(Blocks.sand, Blocks.sand);
    public static final Biome birchForest = new Biome(27).setName("Birch Forest").setClimate(0.6F, 0.6F);
    public static final Biome birchForestHills = new Biome(28).setName("Birch Forest Hills").setClimate(0.6F, 0.6F).setHeight(0.45F, 0.3F);
    public static final Biome roofedForest = new Biome(29).setName("Roofed Forest").setClimate(0.7F, 0.8F);
    public static final Biome coldTaiga = new FlowerBiome(30, 0).setName("Cold Taiga").setSnow().setClimate(-0.5F, 0.4F).setHeight(0.2F, 0.2F);
    public static final Biome coldTaigaHills = new FlowerBiome(31, 0).setName("Cold Taiga Hills").setSnow().setClimate(-0.5F, 0.4F).setHeight(0.45F, 0.3F);
    public static final Biome megaTaiga = new FlowerBiome(32, 1).setName("Mega Taiga").setClimate(0.3F, 0.8F).setHeight(0.2F, 0.2F);
    public static final Biome megaTaigaHills = new FlowerBiome(33, 1).setName("Mega Taiga Hills").setClimate(0.3F, 0.8F).setHeight(0.45F, 0.3F);
    public static final Biome extremeHillsPlus = new Biome(34).setName("Extreme Hills+").setHeight(1.0F, 0.5F).setClimate(0.2F, 0.3F);
    public static final Biome savanna = new Biome(35).setName("Savanna").setClimate(1.2F, 0.0F).setNoRain().setHeight(0.125F, 0.05F);
    public static final Biome savannaPlateau = new Biome(36).setName("Savanna Plateau").setClimate(1.0F, 0.0F).setNoRain().setHeight(1.5F, 0.025F);
    public static final Biome mesa = new MesaBiome(37, false, false).setName("Mesa").setNoRain().setClimate(2.0F, 0.0F);
    public static final Biome mesaPlateau_F = new MesaBiome(38, false, true).setName("Mesa Plateau F").setNoRain().setClimate(2.0F, 0.0F).setHeight(1.5F, 0.025F);
    public static final Biome mesaPlateau = new MesaBiome(39, false, false).setName("Mesa Plateau").setNoRain().setClimate(2.0F, 0.0F).setHeight(1.5F, 0.025F);

    public static final Biome OCEAN = ocean, PLAINS = plains, DESERT = desert, EXTREME_HILLS = extremeHills, FOREST = forest,
            TAIGA = taiga, RIVER = river, NETHER = hell, ICE_PLAINS = icePlains, ICE_MOUNTAINS = iceMountains,
            DESERT_HILLS = desertHills, FOREST_HILLS = forestHills, TAIGA_HILLS = taigaHills, JUNGLE = jungle,
            JUNGLE_HILLS = jungleHills, DEEP_OCEAN = deepOcean, BIRCH_FOREST = birchForest, BIRCH_FOREST_HILLS = birchForestHills,
            ROOFED_FOREST = roofedForest, COLD_TAIGA = coldTaiga, COLD_TAIGA_HILLS = coldTaigaHills, MEGA_TAIGA = megaTaiga,
            MEGA_TAIGA_HILLS = megaTaigaHills, EXTREME_HILLS_PLUS = extremeHillsPlus, SAVANNA = savanna,
            SAVANNA_PLATEAU = savannaPlateau, MESA = mesa, MESA_PLATEAU_F = mesaPlateau_F,
            HIGHLANDS = extremeHills, HIGHLANDS_EDGE = extremeHillsEdge, WOODED_PLATEAU = mesaPlateau_F, PLATEAU_BASE = mesa,
            PLATEAU = mesaPlateau, OLD_FOREST = megaTaiga, SNOWFIELD = icePlains, DESERT_BORDER = extremeHillsPlus,
            MARSH = swampland, COLD_FOREST = coldTaiga, RAINFOREST = jungle, RAINFOREST_EDGE = jungleEdge, GRASSLAND = plains,
            DEFAULT = plains, DEFAULT_FLAT = plains, SECOND_DIMENSION = hell, THIRD_DIMENSION = sky, defaultVariant = mesa;

    /** The mutated variants the biomes make of themselves (ids 128 above their base). */
    public static final Biome icePlainsSpikes = icePlains.createVariant(icePlains.id + 128);
    public static final Biome megaSpruceTaiga = megaTaiga.createVariant(megaTaiga.id + 128);

    public Biome(int id) {
        this.id = this.biomeId = id;
        REGISTRY[id] = this;
        this.category = null;
    }

    /** Every registered biome, by id. */
    public static Biome[] getAll() {
        java.util.List<Biome> all = new java.util.ArrayList<Biome>();
        for (Biome b : REGISTRY) if (b != null) all.add(b);
        return all.toArray(new Biome[all.size()]);
    }

    public static Biome getBiome(int id) {
        return id >= 0 && id < REGISTRY.length ? REGISTRY[id] : null;
    }

    public static Biome getBiome(int id, Biome fallback) {
        Biome biome = getBiome(id);
        return biome == null ? fallback : biome;
    }

    public static Biome byId(int id) {
        return getBiome(id);
    }

    public Biome setName(String name) {
        this.name = this.biomeName = this.baseName = name;
        return this;
    }

    public Biome setHeight(float base, float variation) {
        this.baseHeight = base;
        this.heightVariation = variation;
        this.height = new Vec22(base, variation);
        return this;
    }

    public Vec22 height = new Vec22(0.1F, 0.2F);
    /** The name and the map colour under the names the mesa's variant copies (kept by setName and setColor). */
    public String baseName;
    public int baseBiome;
    /** The tree feature the biome's decorator plants (the oak where the biome sets none). */
    protected BaseFeature featureSpawner = new LargeTreeFeature(false);

    public Biome setHeight(Vec22 height) { return this.setHeight(height.root, height.variation); }
    public Biome addDefaultFeatures() { return this.setNoRain(); }
    public Biome setMutatedFrom(int color, boolean foliageToo) { return this.setColor(color, foliageToo); }
    public BaseFeature getFeature(Random rand) { return this.featureSpawner != null ? this.featureSpawner : new LargeTreeFeature(false); }
    /** The grass feature the decorator scatters (plain grass in the plain biome). */
    public Goal2 pickFeature(Random rand) { return new TallGrassFeature(TallGrassType.GRASS); }
    /**
     * Returns the stored grassColor, which is 0 unless setGrassColor ran, for grass and foliage
     * alike, unlike the base game, which works both out from the biome's temperature and rainfall.
     */
    public int getGrassColorAt(BlockPos pos) { return this.grassColor; }
    public int getFoliageColorAt(BlockPos pos) { return this.grassColor; }
    /** The mutated (M) variant of the biome under the id; the plain biome has none. */
    protected Biome createVariant(int id) { return new Biome(id).setName(this.baseName + " M").setClimate(this.temperature, this.rainfall).setHeight(this.baseHeight + 0.1F, this.heightVariation + 0.2F); }

    public Biome setClimate(float temperature, float rainfall) {
        this.temperature = temperature;
        this.rainfall = rainfall;
        return this;
    }

    public Biome setSnow() {
        this.enableSnow = true;
        return this;
    }

    public Biome enableSnow() {
        return this.setSnow();
    }

    public Biome setGrassColor(int color) {
        this.grassColor = color;
        return this;
    }

    public Biome setNoRain() {
        this.enableRain = false;
        return this;
    }

    public Biome setColor(int color) {
        this.color = this.baseBiome = color;
        return this;
    }

    public Biome setColor(int color, boolean foliageToo) {
        return this.setColor(color);
    }

    private Biome setSurface(Config top, Config filler) {
        this.topBlock = top.getDefaultState();
        this.fillerBlock = filler.getDefaultState();
        return this;
    }

    public Class getBiomeClass() {
        return this.getClass();
    }

    /** The sky's colour: bluer in the cold, paler in the heat. */
    public int getSkyColor(float temperature) {
        float t = Math.max(-1.0F, Math.min(1.0F, temperature / 3.0F));
        return java.awt.Color.HSBtoRGB(0.62222224F - t * 0.05F, 0.5F + t * 0.1F, 1.0F);
    }

    public boolean isSnowyBiome() {
        return this.enableSnow;
    }

    /** Oceans have their own category; the others go by temperature. */
    public BiomeCategory getCategory() {
        if (this.category != null) {
            return this.category;
        }
        if (this == ocean || this == deepOcean || this == frozenOcean) {
            return BiomeCategory.OCEAN;
        }
        return this.temperature < 0.2F ? BiomeCategory.COLD : (this.temperature < 1.0F ? BiomeCategory.NEUTRAL : BiomeCategory.WARM);
    }

    /**
     * Above y 64 the temperature falls by 0.05 per 30 blocks with no noise term, unlike the base
     * game, which adds a position-based noise value to the height before scaling.
     */
    public float getTemperature(BlockPos pos) {
        return pos.getY() > 64 ? this.temperature - (pos.getY() - 64) * 0.05F / 30.0F : this.temperature;
    }

    public List getSpawnableList(CreatureType type) {
        return type == CreatureType.monster ? this.monsterSpawns : (type == CreatureType.creature ? this.creatureSpawns : (type == CreatureType.waterCreature ? this.waterSpawns : this.caveSpawns));
    }

    /** The biome's decorator, made when it first decorates. */
    protected WorldDecorator decorator = new WorldDecorator();

    /** Decorates the chunk at pos: its decorator places the ores, plants, trees and springs. */
    public void decorate(World2 world, Random random, BlockPos pos) {
        if (this.decorator == null) {
            this.decorator = new WorldDecorator();
        }
        this.decorator.decorate(world, random, this, pos);
    }

    public void generateTerrain(World2 world, Random random, ChunkPrimer primer, int x, int z, double noise) {
        this.buildSurface(world, random, primer, x, z, noise);
    }

    public void buildSurface(World2 world, Random random, ChunkPrimer primer, int x, int z, double noise) {
        this.genTerrainBlocks(world, random, primer, x, z, noise);
    }

    public void genTerrainBlocks(World2 world, Random random, ChunkPrimer primer, int x, int z, double noise) {
        this.generateBiomeTerrain(world, random, primer, x, z, noise);
    }

    /**
     * Lays the surface of one column from the top down: bedrock at the bottom, the top block on the first
     * stone under air, filler under it to a noise-given depth, sand or gravel under the sea and water above
     * stone below sea level.
     */
    public final void generateBiomeTerrain(World2 world, Random random, ChunkPrimer primer, int x, int z, double noise) {
        int seaLevel = world.getSeaLevel();
        StateHolder top = this.topBlock;
        StateHolder filler = this.fillerBlock;
        int depth = -1;
        int maxDepth = (int) (noise / 3.0D + 3.0D + random.nextDouble() * 0.25D);
        int cx = x & 15;
        int cz = z & 15;
        for (int y = 255; y >= 0; --y) {
            if (y <= random.nextInt(5)) {
                primer.setBlockState(cz, y, cx, Blocks.bedrock.getDefaultState());
                continue;
            }
            StateHolder state = primer.getBlockState(cz, y, cx);
            if (state.getBlock().getMaterial() == Material.air) {
                depth = -1;
            } else if (state.getBlock() == Blocks.stone) {
                if (depth == -1) {
                    if (maxDepth <= 0) {
                        top = null;
                        filler = Blocks.stone.getDefaultState();
                    } else if (y >= seaLevel - 4 && y <= seaLevel + 1) {
                        top = this.topBlock;
                        filler = this.fillerBlock;
                    }
                    if (y < seaLevel && (top == null || top.getBlock().getMaterial() == Material.air)) {
                        top = this.getTemperature(new BlockPos(x, y, z)) < 0.15F ? Blocks.ice.getDefaultState() : Blocks.water.getDefaultState();
                    }
                    depth = maxDepth;
                    if (y >= seaLevel - 1) {
                        primer.setBlockState(cz, y, cx, top);
                    } else if (y < seaLevel - 7 - maxDepth) {
                        top = null;
                        filler = Blocks.stone.getDefaultState();
                        primer.setBlockState(cz, y, cx, Blocks.gravel.getDefaultState());
                    } else {
                        primer.setBlockState(cz, y, cx, filler);
                    }
                } else if (depth > 0) {
                    // When the filler runs out under sand, nothing more is laid here, unlike the
                    // base game, which then continues with a random depth of sandstone.
                    --depth;
                    primer.setBlockState(cz, y, cx, filler);
                }
            }
        }
    }

    /** A flower for bone meal on grass: two in three are dandelions, the rest poppies. */
    public DyeColor pickRandomFlower(java.util.Random rand, BlockPos pos) {
        return rand.nextInt(3) > 0 ? DyeColor.DANDELION : DyeColor.POPPY;
    }
}
