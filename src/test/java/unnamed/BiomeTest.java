/*
 * Checks the biome registry, the surface each biome lays over a column of stone, and the features
 * its decorator places in a flat world. world builds a flat World3 whose generator options end in
 * one biome id. decorated loads chunks 0 to 2 on both axes, which surround the chunk holding
 * 16,16, then decorates with a fixed Random(3). count tallies one block over x and z 8 to 39 and y
 * 1 to 59. Every seed is fixed, so a change in the order of random draws can shift the counts the
 * tests compare.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import org.junit.jupiter.api.Test;

/** The taiga, ice plains, swamp and stone beach stand in the biome registry, lay their surface and decorate their chunks. */
class BiomeTest {
    /** The flat layers name blocks by id: the block registry is filled first, as at game start. */
    private static final Config GROUND = Blocks.GRASS_BLOCK;

    /** A flat world of the given biome (bedrock, dirt, grass on top at y 3). */
    private static World3 world(int biome) {
        // The biome id is appended after the last ';' of the options, so the same ground is laid
        // for every biome tested.
        LevelSettings settings = new LevelSettings(7L, InteractionMode.SURVIVAL, false, false, DimensionType.FLAT).setGeneratorOptions("3;7,2*3,2;" + biome);
        return new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), 0, new TickHost());
    }

    private static int count(World2 world, Config block) {
        int n = 0;
        // 32 by 59 by 32 positions, about 60,000 lookups per call.
        for (int x = 8; x < 40; x++) for (int y = 1; y < 60; y++) for (int z = 8; z < 40; z++)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) n++;
        return n;
    }

    /** Decorates the chunk at 16,16 through the biome the world finds there. */
    private static World3 decorated(int biome) {
        World3 world = world(biome);
        // The neighbouring chunks are loaded before decorate, which starts from the chunk corner
        // at 16,16.
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) world.getChunk(x, z);
        BlockPos pos = new BlockPos(16, 0, 16);
        // The biome is read back from the world at pos, so the assertion also covers the flat
        // generator honouring the biome id.
        world.getBiome(pos).decorate(world, new Random(3), pos);
        return world;
    }

    @Test
    void biomesAreRegisteredWithTheirVariants() {
        // Several ids share one class: 5, 32 and 160 all give FlowerBiome, and 12 and 140 both
        // give ForestBiome.
        assertTrue(Biome.getBiome(5) instanceof FlowerBiome);
        assertTrue(Biome.getBiome(32) instanceof FlowerBiome);
        assertTrue(Biome.getBiome(160) instanceof FlowerBiome);
        assertTrue(Biome.getBiome(12) instanceof ForestBiome);
        assertTrue(Biome.getBiome(140) instanceof ForestBiome);
        assertTrue(Biome.getBiome(6) instanceof SandyBiome);
        assertTrue(Biome.getBiome(25) instanceof StatTracker);
        // Spawn entries are cast to ComponentRule to read entityClass.
        assertTrue(Biome.swampland.getSpawnableList(CreatureType.monster).stream().anyMatch(e -> ((ComponentRule) e).entityClass == SlimeEntity.class));
        assertTrue(Biome.taiga.getSpawnableList(CreatureType.creature).stream().anyMatch(e -> ((ComponentRule) e).entityClass == Wolf.class));
        assertTrue(Biome.stoneBeach.getSpawnableList(CreatureType.creature).isEmpty());
    }

    /**
     * Fills the single column x 0, z 0 with stone from y 0 up to top inclusive.
     */
    private static ChunkPrimer stone(int top) {
        ChunkPrimer primer = new ChunkPrimer();
        for (int y = 0; y <= top; y++) primer.setBlockState(0, y, 0, Blocks.STONE.getDefaultState());
        return primer;
    }

    @Test
    void surfacesFollowTheBiome() {
        World3 world = world(1);
        ChunkPrimer primer = stone(70);
        // Only the last argument differs between the two mega taiga runs: 2.0 gives coarse dirt at
        // y 70 and 0.0 gives podzol.
        Biome.megaTaiga.generateTerrain(world, new Random(1), primer, 0, 0, 2.0D);
        assertSame(LootFortune.COARSE_DIRT, primer.getBlockState(0, 70, 0).getValue(HalfBlock.typeProperty));
        primer = stone(70);
        Biome.megaTaiga.generateTerrain(world, new Random(1), primer, 0, 0, 0.0D);
        assertSame(LootFortune.PODZOL, primer.getBlockState(0, 70, 0).getValue(HalfBlock.typeProperty));
        primer = stone(70);
        Biome.taiga.generateTerrain(world, new Random(1), primer, 0, 0, 2.0D);
        assertSame(Blocks.GRASS_BLOCK, primer.getBlockState(0, 70, 0).getBlock());
        primer = stone(70);
        Biome.stoneBeach.generateTerrain(world, new Random(1), primer, 0, 0, 2.0D);
        // Stone beach leaves stone just under the top block.
        assertSame(Blocks.STONE, primer.getBlockState(0, 69, 0).getBlock());
        // Scans x upward until biomeNoise at x * 0.25 lies strictly between 0 and 0.12. The loop
        // ends only if such an x exists.
        int x = 0;
        while (!(Biome.biomeNoise.getValue(x * 0.25D, 0.0D) > 0.0D && Biome.biomeNoise.getValue(x * 0.25D, 0.0D) < 0.12D)) x++;
        primer = new ChunkPrimer();
        // The column goes at local z x & 15 (x 21 would give 5), filled with stone up to y 62, the
        // level where water is expected.
        for (int y = 0; y <= 62; y++) primer.setBlockState(0, y, x & 15, Blocks.STONE.getDefaultState());
        Biome.swampland.generateTerrain(world, new Random(1), primer, x, 0, 1.0D);
        assertSame(Blocks.WATER, primer.getBlockState(0, 62, x & 15).getBlock());
        assertSame(Blocks.LILY_PAD, primer.getBlockState(0, 63, x & 15).getBlock());
    }

    @Test
    void biomesDecorateTheirChunks() {
        // Forest (5) must plant over 20 logs, 25 none, and 6 at least one.
        assertTrue(count(decorated(5), Blocks.LOG) > 20);
        assertEquals(0, count(decorated(25), Blocks.LOG));
        assertTrue(count(decorated(6), Blocks.LOG) > 0);
        // 140 places cobblestone while 12 places none.
        assertTrue(count(decorated(140), Blocks.COBBLESTONE) > 0);
        assertEquals(0, count(decorated(12), Blocks.COBBLESTONE));
    }

    @Test
    void mesasStandInTheRegistryWithRedSandAndTheirDecoratorCounts() {
        for (int id = 37; id <= 39; id++) assertTrue(Biome.getBiome(id) instanceof MesaBiome);
        assertSame(SurfaceVariant.RED, Biome.mesa.topBlock.getValue(SurfaceProps.VARIANT));
        // Of the mesa ids, only 38 plants trees, with more than 6 logs, and 37 plants none.
        assertTrue(count(decorated(38), Blocks.LOG) > 6, "the wooded plateau plants its trees");
        assertEquals(0, count(decorated(37), Blocks.LOG));
    }

    @Test
    void theEndIsRegisteredWithItsTeleportersAndDecoratesWithEndStone() {
        Biome end = Biome.getBiome(9);
        assertTrue(end instanceof SpellTable);
        assertEquals(1, end.getSpawnableList(CreatureType.creature).size());
        assertSame(WanderingTeleporter.class, ((ComponentRule) end.getSpawnableList(CreatureType.creature).get(0)).entityClass);
        assertTrue(end.getSpawnableList(CreatureType.monster).isEmpty());
        // getSkyColor returns 0 at 0.5.
        assertEquals(0, end.getSkyColor(0.5F));
        int spikes = 0;
        World3 world = null;
        // Each try builds a fresh world and a new decorate seed, and the loop stops at the first
        // seed that leaves obsidian. world keeps the last world built, which the crystal check
        // below reads.
        for (int seed = 0; seed < 20 && spikes == 0; seed++) {
            // an end-stone ground (block 121) under the End's biome
            LevelSettings settings = new LevelSettings(7L, InteractionMode.SURVIVAL, false, false, DimensionType.FLAT).setGeneratorOptions("3;7,2*3,121;9");
            world = new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), 0, new TickHost());
            for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) world.getChunk(x, z);
            BlockPos pos = new BlockPos(16, 0, 16);
            world.getBiome(pos).decorate(world, new Random(seed), pos);
            spikes = count(world, Blocks.OBSIDIAN);
        }
        assertTrue(spikes > 0, "the End's decorator now and then raises an obsidian spike on the end stone");
        // The crystal is looked for among the loaded entities of that same last world.
        assertTrue(world.loadedEntityList.stream().anyMatch(e -> e instanceof EV), "with a crystal on its top");
    }
}
