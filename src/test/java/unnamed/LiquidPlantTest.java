/*
 * Checks liquid flow, plant growth and soil in a World2 whose light level is 15 at y 64 and above
 * and 0 below. The tests work through world ticks, a block's randomTick or updateTick, and
 * neighbour notifications. Most tests put blocks at y 64 through at(x, z) and lay a square of one
 * block at y 63 with layer. They then either tick the whole world a set number of times or drive
 * one block's random ticks with a seeded Random, so every run gives the same outcome.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

/** Liquids, plants and soil, each as its block file does it. */
class LiquidPlantTest {
    /** The sky lights the world down to the ground at y 64; below that it is dark, as under the start's ground. */
    private final World2 world = new World2() {
        // Only the y coordinate decides the light; x and z are ignored.
        @Override
        public int getLightLevel(BlockPos pos) {
            return pos.getY() >= 64 ? 15 : 0;
        }
    };

    /**
     * Every tested block sits at y 64, the lowest lit level.
     */
    private BlockPos at(int x, int z) {
        return new BlockPos(x, 64, z);
    }

    /**
     * Fills the square from -r to r on x and z, which is (2r + 1)^2 blocks; r = 10 gives 441.
     */
    private void layer(int y, int r, Config block) {
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) world.setBlockState(new BlockPos(x, y, z), block.getDefaultState(), 2);
    }

    /**
     * Flow results are checked after n calls, so n must be large enough for the liquid to settle.
     */
    private void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    @Test
    void waterFlowsOutOneLevelPerBlockAndStopsAtItsLimit() {
        layer(63, 10, Blocks.STONE);
        world.setBlockState(at(0, 0), Blocks.FLOWING_WATER.getDefaultState());
        ticks(200);
        // The level equals the walking distance from the source along x and z. 3 blocks east gives
        // 3, 7 north gives 7, and (2, 2) gives 2 + 2 = 4. At distance 8 nothing flows.
        assertEquals(3, world.getBlockState(at(3, 0)).getValue(LiquidBlock.LEVEL));
        assertEquals(7, world.getBlockState(at(0, -7)).getValue(LiquidBlock.LEVEL));
        assertEquals(4, world.getBlockState(at(2, 2)).getValue(LiquidBlock.LEVEL));
        assertTrue(world.isAirBlock(at(8, 0)), "level 7 is the limit");
        assertSame(Blocks.WATER, world.getBlockState(at(0, 0)).getBlock(), "a source settles as still water");
        // A second source two blocks east leaves (1, 0) between two sources, and that block turns
        // to level 0, a source of its own.
        world.setBlockState(at(2, 0), Blocks.FLOWING_WATER.getDefaultState());
        ticks(20);
        assertEquals(0, world.getBlockState(at(1, 0)).getValue(LiquidBlock.LEVEL), "between two sources, on the floor, it becomes one");
    }

    @Test
    void waterFallsIntoTheFreeBlockBelowBeforeSpreading() {
        layer(63, 3, Blocks.STONE);
        // The source sits at y 66, with y 64 and 65 open between it and the stone at y 63.
        world.setBlockState(new BlockPos(0, 66, 0), Blocks.FLOWING_WATER.getDefaultState());
        ticks(6);
        StateHolder falling = world.getBlockState(new BlockPos(0, 65, 0));
        assertTrue(falling.getBlock() instanceof LiquidBlock);
        assertEquals(8, falling.getValue(LiquidBlock.LEVEL), "falling water has level 8 and up");
        // While the block below is free, nothing flows sideways at the source's own level.
        assertTrue(world.isAirBlock(new BlockPos(1, 66, 0)));
        ticks(20);
        // at(0, 0) is y 64, the block just above the stone, and it still holds falling water at
        // level 8.
        assertEquals(8, world.getBlockState(at(0, 0)).getValue(LiquidBlock.LEVEL), "fed from above, it keeps falling to the floor");
    }

    /** Random ticks of the block at from until the dirt at to turns into it (at most 500). */
    private void spread(Config soil, BlockPos from, BlockPos to, Random rand) {
        // The loop ends as soon as to holds the soil. It gives up after 500 ticks, and the
        // assertion that follows then fails.
        for (int i = 0; i < 500 && world.getBlockState(to).getBlock() != soil; i++) soil.randomTick(world, from, world.getBlockState(from), rand);
    }

    @Test
    void grassAndMyceliumStayInTheLightAboveAndSpreadOntoPlainDirt() {
        // One seeded Random serves both spreads, so the second spread continues the first one's
        // sequence.
        Random rand = new Random(7);
        // The dirt layer at y 63 lies in the dark, since the light override gives 0 below y 64.
        layer(63, 4, Blocks.DIRT);
        world.setBlockState(at(0, 0), Blocks.GRASS.getDefaultState(), 2);
        world.setBlockState(at(1, 0), Blocks.DIRT.getDefaultState(), 2);
        spread(Blocks.GRASS, at(0, 0), at(1, 0), rand);
        assertSame(Blocks.GRASS, world.getBlockState(at(1, 0)).getBlock());

        world.setBlockState(at(0, 3), Blocks.MYCELIUM.getDefaultState(), 2);
        world.setBlockState(at(1, 3), Blocks.DIRT.getDefaultState(), 2);
        // Podzol dirt on the other side of the mycelium is checked after the spread, to show it
        // was not taken over.
        world.setBlockState(at(-1, 3), Blocks.DIRT.getDefaultState().withValue(HalfBlock.typeProperty, LootFortune.PODZOL), 2);
        spread(Blocks.MYCELIUM, at(0, 3), at(1, 3), rand);
        assertSame(Blocks.MYCELIUM, world.getBlockState(at(1, 3)).getBlock());
        assertSame(LootFortune.PODZOL, world.getBlockState(at(-1, 3)).getValue(HalfBlock.typeProperty), "only plain dirt takes it");
    }

    @Test
    void aSaplingGrowsByTheLightAboveIt() {
        // Grass lies under the sapling and around it; the sapling itself is at y 64, in full
        // light.
        layer(63, 8, Blocks.GRASS);
        world.setBlockState(at(0, 0), Blocks.SAPLING.getDefaultState(), 2);
        Random rand = new Random(5);
        // Random ticks stop once the block is no longer a sapling, at most 200 of them.
        for (int i = 0; i < 200 && world.getBlockState(at(0, 0)).getBlock() == Blocks.SAPLING; i++) Blocks.SAPLING.randomTick(world, at(0, 0), world.getBlockState(at(0, 0)), rand);
        assertSame(Blocks.LOG, world.getBlockState(at(0, 0)).getBlock());
    }

    @Test
    void boneMealOnGrassGrowsPlantsOnTheGrassAround() {
        layer(63, 8, Blocks.GRASS);
        PlayerEntity player = ItemTestKit.player(world);
        // The dye stack of damage 15 is used on the top of the grass at y 63, under at(0, 0).
        assertTrue(new ItemStack(Items.DYE, 1, 15).useOn(player, world, at(0, 0).down(), Direction2.UP, 0.5F, 1.0F, 0.5F));
        int plants = 0;
        // Counts the non-air blocks at y 64 over the 17 by 17 square. More than 5 must have grown,
        // and the count is the failure message.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) if (!world.isAirBlock(at(x, z))) plants++;
        assertTrue(plants > 5, "" + plants);
        // The clicked grass itself stays grass.
        assertSame(Blocks.GRASS, world.getBlockState(at(0, 0).down()).getBlock());
    }

    @Test
    void aDoublePlantPutsItsSecondHalfAboveAndStands() {
        layer(63, 1, Blocks.GRASS);
        PlayerEntity player = ItemTestKit.player(world);
        // Clicking the grass top puts the lower half at y 64 and the upper half at y 65.
        assertTrue(new ItemStack(Blocks.DOUBLE_PLANT, 1, 0).useOn(player, world, at(0, 0).down(), Direction2.UP, 0.5F, 1.0F, 0.5F));
        assertSame(Blocks.GRASS, world.getBlockState(at(0, 0).down()).getBlock());
        assertSame(DoubleBlockHalf.LOWER, world.getBlockState(at(0, 0)).getValue(DoublePlantBlock.HALF));
        assertSame(DoubleBlockHalf.UPPER, world.getBlockState(at(0, 0).up()).getValue(DoublePlantBlock.HALF));
        // The random tick is given to the upper half, and the plant still stays.
        Blocks.DOUBLE_PLANT.randomTick(world, at(0, 0).up(), world.getBlockState(at(0, 0).up()), new Random(1));
        assertSame(Blocks.DOUBLE_PLANT, world.getBlockState(at(0, 0).up()).getBlock(), "standing on the grass, the plant stays");
    }

    @Test
    void aSnowLayerLiesOnTheBlockBelowIt() {
        world.setBlockState(at(0, 0).down(), Blocks.STONE.getDefaultState(), 2);
        world.setBlockState(at(0, 0), Blocks.SNOW_LAYER.getDefaultState(), 2);
        // Told of a change while it rests on stone, the snow stays.
        world.notifyBlockOfStateChange(at(0, 0), Blocks.STONE);
        assertSame(Blocks.SNOW_LAYER, world.getBlockState(at(0, 0)).getBlock());
        // A layer of 8 can be replaced by snow placed on top of it.
        world.setBlockState(at(0, 0), Blocks.SNOW_LAYER.getDefaultState().withValue(SnowLayerBlock2.LAYERS, 8), 2);
        assertTrue(Blocks.SNOW_LAYER.canBeReplacedBy(world, at(0, 0).up()), "a full layer takes snow on top");
        world.setBlockState(at(0, 0).down(), Blocks.MYCELIUM.getDefaultState(), 2);
        // With snow above, both kinds of grassy block report SNOWY as true when their state is
        // read through getActualState with the world and position.
        assertEquals(true, Blocks.MYCELIUM.getActualState(world.getBlockState(at(0, 0).down()), world, at(0, 0).down()).getValue(SnowyGrassBlock.SNOWY));
        world.setBlockState(at(0, 0).down(), Blocks.GRASS_BLOCK.getDefaultState(), 2);
        assertEquals(true, Blocks.GRASS_BLOCK.getActualState(world.getBlockState(at(0, 0).down()), world, at(0, 0).down()).getValue(FungusBlock.SNOWY));
        // Removing the block beneath takes the snow with it.
        world.setBlockToAir(at(0, 0).down());
        assertTrue(world.isAirBlock(at(0, 0)));
    }

    @Test
    void cocoaGrowsOnAJungleLogAndDropsWithoutIt() {
        BlockPos log = at(0, 0);
        // The log is jungle at first and is later swapped for oak.
        world.setBlockState(log, Blocks.LOG.getDefaultState().withValue(DirectionalBlock2.VARIANT, BlockFlags.JUNGLE), 2);
        BlockPos pod = at(1, 0);
        // The pod at x 1 faces west, towards the log at x 0.
        StateHolder cocoa = Blocks.COCOA.getDefaultState().withValue(RotatableBlock.FACING, Direction2.WEST);
        world.setBlockState(pod, cocoa, 2);
        assertTrue(Blocks.COCOA.canStayOnBlock(world, pod, cocoa));
        Random rand = new Random(3);
        // 400 seeded random ticks bring the pod to age 2.
        for (int i = 0; i < 400; i++) Blocks.COCOA.randomTick(world, pod, world.getBlockState(pod), rand);
        assertEquals(2, world.getBlockState(pod).getValue(CropBlock.AGE));
        // On an oak log the pod can no longer stay, and once it is told of the change it turns to
        // air.
        world.setBlockState(log, Blocks.LOG.getDefaultState().withValue(DirectionalBlock2.VARIANT, BlockFlags.OAK), 2);
        assertFalse(Blocks.COCOA.canStayOnBlock(world, pod, world.getBlockState(pod)));
        world.notifyBlockOfStateChange(pod, Blocks.LOG);
        assertTrue(world.isAirBlock(pod));
    }

    @Test
    void leavesDecayWithoutALogNearby() {
        BlockPos leaf = at(0, 0);
        StateHolder leaves = Blocks.LEAVES2.getDefaultState();
        world.setBlockState(at(1, 0), Blocks.LOG.getDefaultState(), 2);
        world.setBlockState(leaf, leaves, 2);
        // With a log one block east, a random tick leaves PERSISTENT false.
        Blocks.LEAVES2.randomTick(world, leaf, leaves, new Random(1));
        assertFalse((Boolean) world.getBlockState(leaf).getValue(LeafBlock.PERSISTENT), "next to a log the leaves stop checking");
        // The same leaves are set again with the log removed, and the next random tick turns them
        // to air.
        world.setBlockToAir(at(1, 0));
        world.setBlockState(leaf, leaves, 2);
        Blocks.LEAVES2.randomTick(world, leaf, leaves, new Random(1));
        assertTrue(world.isAirBlock(leaf));
    }

    @Test
    void poweredTntPrimesAFusedEntity() {
        // Set with no power nearby.
        world.setBlockState(at(0, 0), Blocks.TNT.getDefaultState());
        assertSame(Blocks.TNT, world.getBlockState(at(0, 0)).getBlock(), "unpowered TNT stays");
        assertTrue(world.loadedEntityList.isEmpty());
        world.setBlockState(at(1, 0).down(), Blocks.STONE.getDefaultState(), 2); // a torch stands on a solid block
        // The TNT primes only after the torch is placed beside it and the TNT is told of the
        // change.
        world.setBlockState(at(1, 0), Blocks.REDSTONE_TORCH.getDefaultState(), 2);
        world.notifyBlockOfStateChange(at(0, 0), Blocks.REDSTONE_TORCH);
        assertTrue(world.isAirBlock(at(0, 0)));
        // The single entity has fuse 80 and x 0.5, the centre of the block at x 0.
        assertEquals(1, world.loadedEntityList.size());
        PrimedFuse primed = (PrimedFuse) world.loadedEntityList.get(0);
        assertEquals(80, primed.fuse);
        assertEquals(0.5D, primed.posX, 1e-9);
    }

    @Test
    void cropsDropAndGoWithoutSolidGroundBelow() {
        // WHEAT is cast to BlockCrops to reach its AGE property and its updateTick.
        BlockCrops crops = (BlockCrops) Blocks.WHEAT;
        StateHolder grown = crops.getDefaultState().withValue(BlockCrops.AGE, 7);
        world.setBlockState(at(0, 0).down(), Blocks.STONE.getDefaultState(), 2);
        world.setBlockState(at(0, 0), grown, 2);
        // With stone below, the update leaves the very same state object.
        crops.updateTick(world, at(0, 0), grown, new Random(1));
        assertSame(grown, world.getBlockState(at(0, 0)));
        // With the block below removed, the next update turns the crop to air.
        world.setBlockToAir(at(0, 0).down());
        crops.updateTick(world, at(0, 0), grown, new Random(1));
        assertTrue(world.isAirBlock(at(0, 0)));
    }

    @Test
    void fireBurnsTheWoolBesideItAwayAndGoesOut() {
        // The biome provider is fixed to plains for this world.
        world.provider = new OverworldProvider() {
            {
                this.biomeProvider = new UniformLayer(Biome.plains, 0.5F);
            }
        };
        // the fire tick runs only with its game rule (hidden name) set
        world.getGameRules().setOrCreate("", "true");
        // nextInt returns 0 for every bound, so each random draw in the fire tick takes its lowest
        // outcome.
        Random always0 = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        world.setBlockState(at(1, 0), Blocks.WOOL.getDefaultState(), 2);
        world.setBlockState(at(0, 0), Blocks.FIRE.getDefaultState(), 2);
        assertSame(Blocks.FIRE, world.getBlockState(at(0, 0)).getBlock(), "burnable wool beside it holds the fire");
        // A single update tick of the first fire, given the all-zero Random.
        Blocks.FIRE.updateTick(world, at(0, 0), world.getBlockState(at(0, 0)), always0);
        assertTrue(world.isAirBlock(at(1, 0)), "the wool caught fire, and that fire, with nothing to hold it, went out");
        assertTrue(world.isAirBlock(at(0, 0)), "told of the change, the first fire has nothing left to hold it either");
    }
}
