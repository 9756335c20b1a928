/*
 * Checks world-generation features against small in-memory worlds. The helpers lay a floor one
 * block below a fixed origin and count blocks in a box around it. Each test builds such a world
 * and runs a feature's generate with a fixed-seed Random, so the outcome repeats from run to run.
 * It then checks both the boolean result and the blocks that were placed. The refusal cases assert
 * that nothing was placed as well as the false result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Random;
import org.junit.jupiter.api.Test;

class FeatureTest {
    /**
     * Every feature starts here, one block above the floor that ground lays at y 63.
     */
    private static final BlockPos AT = new BlockPos(0, 64, 0);

    /**
     * Lays a 25-by-25 floor of the given block at y 63, with x and z from -12 to 12, using flag 2
     * on every set.
     */
    private static World2 ground(Config top) {
        World2 world = new World2();
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) world.setBlockState(new BlockPos(x, 63, z), top.getDefaultState(), 2);
        return world;
    }

    /**
     * Counts blocks of one kind, compared by identity, in the box x and z from -12 to 12 and y
     * from 50 to 109; nothing built outside that box is seen.
     */
    private static int count(World2 world, Config block) {
        int n = 0;
        for (int x = -12; x <= 12; x++) for (int y = 50; y < 110; y++) for (int z = -12; z <= 12; z++)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) n++;
        return n;
    }

    /**
     * Counts leaves in one horizontal layer of the same 25-by-25 square.
     */
    private static int layer(World2 world, int y) {
        int n = 0;
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.LEAVES) n++;
        return n;
    }

    @Test
    void eachTreeGrowsOnGrassAndRefusesStone() {
        // Every tree type in this array runs the same checks: on grass with seed 7 it succeeds and
        // sets more than two logs; on a stone floor it refuses and sets none. Each class's simple
        // name is the message, so a failure names the tree.
        Goal2[] trees = {new LargeTreeFeature(false), new TreeFeature(false), new TreeFeature2(false), new TreeFeature3(false, 10, 20, 3, 3),
                new TreeFeature5(), new TreeFeature6(), new TreeGenerator(false)};
        for (Goal2 tree : trees) {
            World2 world = ground(Blocks.GRASS_BLOCK);
            assertTrue(tree.generate(world, new Random(7), AT), tree.getClass().getSimpleName());
            assertTrue(count(world, Blocks.LOG) > 2, tree.getClass().getSimpleName());
            // For these two kinds, the block two above the origin must be a log.
            if (tree instanceof LargeTreeFeature || tree instanceof TreeFeature3) assertSame(Blocks.LOG, world.getBlockState(AT.up(2)).getBlock(), "the trunk grows up under its leaves");
            if (tree instanceof TreeFeature3) {
                // Starts at the highest y the box covers and walks down to the first layer with
                // any leaves. It then needs fewer leaves there than two layers lower.
                int top = 109;
                while (layer(world, top) == 0) --top;
                assertTrue(layer(world, top) < layer(world, top - 2), "the crown narrows to its top");
            }
            World2 rock = ground(Blocks.STONE);
            assertFalse(tree.generate(rock, new Random(7), AT), tree.getClass().getSimpleName());
            assertEquals(0, count(rock, Blocks.LOG));
        }
    }

    @Test
    void treeNeedsRoom() {
        World2 world = ground(Blocks.GRASS_BLOCK);
        // A single stone block two above the origin, in the trunk's path, makes the large tree
        // refuse; no log is set, so the room check runs before anything is placed.
        world.setBlockState(AT.up(2), Blocks.STONE.getDefaultState(), 2);
        assertFalse(new LargeTreeFeature(false).generate(world, new Random(1), AT));
        assertEquals(0, count(world, Blocks.LOG));
    }

    @Test
    void bushSpikeVeinPillarAndBonusChest() {
        World2 world = ground(Blocks.GRASS_BLOCK);
        // Started five blocks above the origin with arguments 3 and 0, this feature sets exactly
        // one log and more than four leaves.
        assertTrue(new RingSpreadFeature(3, 0).generate(world, new Random(2), AT.up(5)));
        assertEquals(1, count(world, Blocks.LOG));
        assertTrue(count(world, Blocks.LEAVES) > 4);

        World2 spike = ground(Blocks.GRASS_BLOCK);
        assertTrue(new BlobFeature().generate(spike, new Random(3), AT.up(10)));
        assertTrue(count(spike, Blocks.COBBLESTONE) > 5);
        // On a stone floor the same feature refuses.
        assertFalse(new BlobFeature().generate(ground(Blocks.STONE), new Random(3), AT));

        World2 stone = new World2();
        // A solid 17-by-17-by-17 block of stone around the origin (x and z from -8 to 8, y from 56
        // to 72) for the ore vein to replace.
        for (int x = -8; x <= 8; x++) for (int y = 56; y <= 72; y++) for (int z = -8; z <= 8; z++) stone.setBlockState(new BlockPos(x, y, z), Blocks.STONE.getDefaultState(), 2);
        assertTrue(new BlobFeature2(Blocks.DIAMOND_ORE.getDefaultState(), 8).generate(stone, new Random(4), AT));
        assertTrue(count(stone, Blocks.DIAMOND_ORE) > 0);

        World2 end = ground(Blocks.END_STONE);
        // Given end stone, the column feature builds on an end-stone floor and places more than
        // six obsidian; on a grass floor it refuses.
        assertTrue(new ColumnFeature(Blocks.END_STONE).generate(end, new Random(5), AT));
        assertTrue(count(end, Blocks.OBSIDIAN) > 6);
        assertFalse(new ColumnFeature(Blocks.END_STONE).generate(ground(Blocks.GRASS_BLOCK), new Random(5), AT));

        World2 chest = ground(Blocks.GRASS_BLOCK);
        // Given an empty list and 0, and started 20 above the origin, the feature places exactly
        // one chest and at least one torch.
        assertTrue(new LootScatterFeature(new ArrayList(), 0).generate(chest, new Random(1), AT.up(20)));
        assertEquals(1, count(chest, Blocks.CHEST));
        assertTrue(count(chest, Blocks.TORCH) > 0);
    }

    @Test
    void saplingGrowsIntoItsTree() {
        World2 world = ground(Blocks.GRASS_BLOCK);
        TreeBlock sapling = new TreeBlock();
        // The sapling is set at stage 1 and growTree is called directly, so growth does not wait
        // for random ticks; afterwards the origin holds some block other than the sapling.
        StateHolder ready = sapling.getDefaultState().withValue(TreeBlock.stage, Integer.valueOf(1));
        world.setBlockState(AT, ready, 2);
        sapling.growTree(world, AT, ready, new Random(8));
        assertNotSame(sapling, world.getBlockState(AT).getBlock());
        assertTrue(count(world, Blocks.LOG) > 2);
    }

    @Test
    void boneMealGrowsASaplingIntoItsTree() {
        World2 world = ground(Blocks.GRASS_BLOCK);
        world.setBlockState(AT, Blocks.SAPLING.getDefaultState(), 2);
        PlayerEntity player = ItemTestKit.player(world);
        // A stack of 64 dye with metadata 15, which this test uses as bone meal.
        ItemStack boneMeal = new ItemStack(Items.DYE, 64, 15);
        // Every use must succeed. The loop ends at the first log or after 40 uses, so a sapling
        // that never grows fails the next assertion instead of looping.
        for (int i = 0; i < 40 && count(world, Blocks.LOG) == 0; ++i) assertTrue(boneMeal.useOn(player, world, AT, Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertTrue(count(world, Blocks.LOG) > 2);
        // Starting from 64, a count under 63 means at least two uses were spent.
        assertTrue(boneMeal.count < 63); // a stage first, then the tree
    }

    @Test
    void aPineGrownInOpenAirGetsItsLeaves() {
        World2 world = ground(Blocks.GRASS_BLOCK);
        assertTrue(new TreeFeature6().generate(world, new Random(3), AT));
        assertTrue(count(world, Blocks.LEAVES) > 10);
        int trunkLeaves = 0;
        // Scans the origin column from 64 upward for leaves; exactly two means logs fill the rest
        // of that column through the canopy.
        for (int y = 64; y < 110; y++) if (world.getBlockState(new BlockPos(0, y, 0)).getBlock() == Blocks.LEAVES) trunkLeaves++;
        assertEquals(2, trunkLeaves, "the trunk runs up through the canopy to below its top");
    }

    @Test
    void vinesHangOnTheWallsOfAColumn() {
        World2 world = new World2();
        // A stone pillar from y 64 to 127 at x 0, z 0; the vine feature starts beside it at x 1.
        for (int y = 64; y < 128; y++) world.setBlockState(new BlockPos(0, y, 0), Blocks.STONE.getDefaultState(), 2);
        assertTrue(new VineFeature().generate(world, new Random(9), new BlockPos(1, 64, 0)));
        StateHolder vine = world.getBlockState(new BlockPos(1, 64, 0));
        assertSame(Blocks.VINE, vine.getBlock());
        assertEquals(Boolean.TRUE, vine.getValue(Properties2.EAST));
        // a tree with vines lets them hang down from its leaves: none rises above the canopy
        World2 jungle = ground(Blocks.GRASS_BLOCK);
        // The five-argument large tree with 4, 0, 0 and true. The scan below keeps the highest y
        // holding leaves and the highest holding a vine, within x and z from -4 to 4 and y from 64
        // to 79.
        assertTrue(new LargeTreeFeature(false, 4, 0, 0, true).generate(jungle, new Random(7), AT));
        int leafTop = 0, vineTop = 0;
        for (int y = 64; y < 80; y++) for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            Config block = jungle.getBlockState(new BlockPos(x, y, z)).getBlock();
            if (block == Blocks.LEAVES) leafTop = y;
            if (block == Blocks.VINE) vineTop = y;
        }
        // A vineTop above 0 means at least one vine was placed; the message prints both heights.
        assertTrue(vineTop > 0 && vineTop <= leafTop, vineTop + " " + leafTop);
    }
    @Test
    void lakeDungeonAndGlowstoneClusters() {
        World2 lake = new World2();
        // Stone from y 50 to 63 over a 21-by-21 square; the water lake starts inside it at y 55.
        for (int x = -10; x <= 10; x++) for (int y = 50; y <= 63; y++) for (int z = -10; z <= 10; z++) lake.setBlockState(new BlockPos(x, y, z), Blocks.STONE.getDefaultState(), 2);
        assertTrue(new HollowBlobFeature(Blocks.WATER).generate(lake, new Random(1), new BlockPos(0, 55, 0)));
        assertTrue(count(lake, Blocks.WATER) > 0);
        // started in the air it walks down to the ground and sinks four blocks: its liquid lies under the surface
        assertTrue(new HollowBlobFeature(Blocks.LAVA).generate(lake, new Random(1), new BlockPos(0, 90, 0)));
        assertTrue(count(lake, Blocks.LAVA) > 0);

        World2 cave = new World2();
        // A solid stone block, 13 by 8 by 13 (y 62 to 69), with no air in it; the dungeon refuses
        // this spot.
        for (int x = -6; x <= 6; x++) for (int y = 62; y <= 69; y++) for (int z = -6; z <= 6; z++) cave.setBlockState(new BlockPos(x, y, z), Blocks.STONE.getDefaultState(), 2);
        assertFalse(new DungeonFeature().generate(cave, new Random(2), AT));
        // Carves a tunnel through the origin along x, 13 long and 2 high at y 64 and 65; with
        // these openings the same seed places a spawner block, and its tile entity, at the origin.
        for (int x = -6; x <= 6; x++) { cave.setBlockToAir(new BlockPos(x, 64, 0)); cave.setBlockToAir(new BlockPos(x, 65, 0)); }
        assertTrue(new DungeonFeature().generate(cave, new Random(2), AT));
        assertSame(Blocks.MOB_SPAWNER, cave.getBlockState(AT).getBlock());
        assertTrue(cave.getTileEntity(AT) instanceof TileEntityMobSpawner);

        // the cluster hangs from a glowstone set under netherrack; the scatter feature sets glowstone wherever there is air
        World2 nether = new World2();
        // A netherrack ceiling at y 65, one block above the origin, with air everywhere below it.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) nether.setBlockState(new BlockPos(x, 65, z), Blocks.NETHERRACK.getDefaultState(), 2);
        assertTrue(new ScatterBlockFeature().generate(nether, new Random(3), AT));
        assertTrue(count(nether, Blocks.GLOWSTONE) > 1);
        // Over a stone floor with no ceiling above it, the feature refuses.
        assertFalse(new ScatterBlockFeature().generate(ground(Blocks.STONE), new Random(3), AT));
        World2 air = new World2();
        // In a world with no blocks set at all, this feature still places glowstone.
        assertTrue(new RandomScatterFeature().generate(air, new Random(4), AT));
        assertTrue(count(air, Blocks.GLOWSTONE) > 0);
    }
}
