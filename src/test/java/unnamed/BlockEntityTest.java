/*
 * Tests the block entities that blocks create when placed in a plain World2: hoppers moving items,
 * single and joined chests, furnace smelting, beacon pyramid levels, and saving and reloading
 * through a CompoundTag. Each test places blocks with setBlockState, fetches the block entity at
 * the position and casts it, then advances time with world.tick() and checks slot contents. The
 * count helper sums item counts across every slot so inventories of any size can be compared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Block entities made by their blocks in a plain world. */
class BlockEntityTest {
    /**
     * JUnit 5 makes a new test instance for each test method by default, so every test starts with
     * an empty world.
     */
    private final World2 world = new World2();

    private BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /**
     * Empty slots hold null and are skipped; the result is the total number of items, not of
     * stacks.
     */
    private int count(Base inventory) {
        int n = 0;
        for (int i = 0; i < inventory.getSize(); i++) if (inventory.getStackInSlot(i) != null) n += inventory.getStackInSlot(i).count;
        return n;
    }

    @Test
    void hopperMovesItemsFromTheChestAboveIntoTheChestItFaces() {
        world.setBlockState(at(0, 65, 0), Blocks.CHEST.getDefaultState());
        // Facing east, the hopper feeds the chest at x 1.
        world.setBlockState(at(0, 64, 0), Blocks.HOPPER.getDefaultState().withValue(BasinBlock.FACING, Direction2.EAST));
        world.setBlockState(at(1, 64, 0), Blocks.CHEST.getDefaultState());
        ChestBlockEntity above = (ChestBlockEntity) world.getBlockEntity(at(0, 65, 0));
        ChestBlockEntity beside = (ChestBlockEntity) world.getBlockEntity(at(1, 64, 0));
        assertTrue(world.getBlockEntity(at(0, 64, 0)) instanceof HopperBlockEntity);
        above.setItem(0, new ItemStack(Items.STICK, 4, 0));
        // 100 ticks are enough for all 4 sticks to go down into the hopper and on into the chest.
        for (int i = 0; i < 100; i++) world.tick();
        assertEquals(0, count(above));
        assertEquals(4, count(beside));
        assertSame(Items.STICK, beside.getItem(0).getItem());
        // from a furnace above, it takes what was smelted and leaves what waits to be
        world.setBlockState(at(5, 65, 0), Blocks.FURNACE.getDefaultState());
        world.setBlockState(at(5, 64, 0), Blocks.HOPPER.getDefaultState());
        FurnaceTileEntity furnace = (FurnaceTileEntity) world.getBlockEntity(at(5, 65, 0));
        // Slot 0 is the input and slot 2 the smelted output.
        furnace.setInventorySlotContents(0, new ItemStack(Blocks.COBBLESTONE, 2, 0));
        furnace.setInventorySlotContents(2, new ItemStack(Blocks.STONE, 3, 0));
        for (int i = 0; i < 100; i++) world.tick();
        // The 3 stone from the output went into the hopper below, while the 2 cobblestone in the
        // input stayed.
        assertNull(furnace.getStackInSlot(2));
        assertEquals(2, furnace.getStackInSlot(0).count);
        assertEquals(3, count((Base) world.getBlockEntity(at(5, 64, 0))));
        // with no block above it, it takes in the item lying on it
        world.setBlockState(at(8, 64, 0), Blocks.HOPPER.getDefaultState());
        // The item is spawned just above the hopper's top at y 65, in the middle of its block.
        world.spawnEntity(new ItemPickup(world, 8.5D, 65.1D, 0.5D, new ItemStack(Items.APPLE)));
        for (int i = 0; i < 20; i++) world.tick();
        assertEquals(1, count((Base) world.getBlockEntity(at(8, 64, 0))));
    }

    @Test
    void chestStoresItemsAndTwoChestsSideBySideJoin() {
        world.setBlockState(at(0, 64, 0), Blocks.CHEST.getDefaultState());
        ChestBlockEntity chest = (ChestBlockEntity) world.getBlockEntity(at(0, 64, 0));
        assertEquals(27, chest.getSize());
        chest.setItem(5, new ItemStack(Items.COAL, 10, 0));
        assertEquals(10, chest.getStackInSlot(5).count);
        // decrStackSize returns the removed 3, leaving 7 in the slot.
        assertEquals(3, chest.decrStackSize(5, 3).count);
        assertEquals(7, chest.getItem(5).count);
        // 7 coal in 27 slots gives a comparator signal of 1.
        assertEquals(1, Container.calcRedstone(chest));
        assertSame(chest, Blocks.CHEST.getLockableContainer(world, at(0, 64, 0)), "a single chest is its own inventory");
        // The chest at z 1 stands beside the first one, which joins them into one inventory of 27
        // + 27 = 54 slots that holds the first chest's 7 coal.
        world.setBlockState(at(0, 64, 1), Blocks.CHEST.getDefaultState());
        LockableContainer both = Blocks.CHEST.getLockableContainer(world, at(0, 64, 0));
        assertTrue(both instanceof CombinedInventory);
        assertEquals(54, both.getSize());
        assertEquals(7, count(both));
    }

    @Test
    void furnaceSmeltsWithFuelAndLightsWhileBurning() {
        BlockPos pos = at(0, 64, 0);
        world.setBlockState(pos, Blocks.FURNACE.getDefaultState());
        FurnaceTileEntity furnace = (FurnaceTileEntity) world.getBlockEntity(pos);
        furnace.setInventorySlotContents(0, new ItemStack(Blocks.COBBLESTONE, 2, 0));
        // 50 ticks with no fuel in slot 1 smelt nothing.
        for (int i = 0; i < 50; i++) world.tick();
        assertNull(furnace.getStackInSlot(2), "no fuel, no smelting");
        furnace.setInventorySlotContents(1, new ItemStack(Items.COAL, 1, 0));
        world.tick();
        // One tick with coal lights the furnace, swapping its block.
        assertSame(Blocks.LIT_FURNACE, world.getBlockState(pos).getBlock());
        assertSame(furnace, world.getBlockEntity(pos), "the lit furnace keeps its block entity");
        // 200 further ticks smelt one of the two cobblestone into stone and burn the single coal.
        for (int i = 0; i < 200; i++) world.tick();
        assertEquals(1, furnace.getStackInSlot(2).count);
        assertSame(Item.getItemFromBlock(Blocks.STONE), furnace.getStackInSlot(2).getItem());
        assertEquals(1, furnace.getStackInSlot(0).count);
        assertNull(furnace.getStackInSlot(1), "the coal is burnt");
    }

    @Test
    void beaconCountsTheCompleteLevelsOfItsPyramid() {
        BlockPos beacon = at(0, 70, 0);
        world.setBlockState(beacon, Blocks.BEACON.getDefaultState());
        // Flag 2 is passed; this layer is a full 3 × 3 of iron under the beacon.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) world.setBlockState(at(x, 69, z), Blocks.IRON_BLOCK.getDefaultState(), 2);
        // On the 5 × 5 layer the test |x| + |z| < 4 excludes only the four corners, where the sum
        // is 4, so 21 of 25 blocks are gold.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) if (Math.abs(x) + Math.abs(z) < 4) world.setBlockState(at(x, 68, z), Blocks.GOLD_BLOCK.getDefaultState(), 2);
        // The level count is read only after a neighbour change is reported to the beacon.
        world.notifyBlockOfStateChange(beacon, Blocks.GOLD_BLOCK);
        BeaconTileEntity be = (BeaconTileEntity) world.getBlockEntity(beacon);
        assertEquals(1, be.getLevels(), "the second layer lacks its corners");
        // x and z each step from -2 to 2, filling just the four corners; diamond and gold together
        // complete the layer.
        for (int x = -2; x <= 2; x += 4) for (int z = -2; z <= 2; z += 4) world.setBlockState(at(x, 68, z), Blocks.DIAMOND_BLOCK.getDefaultState(), 2);
        world.notifyBlockOfStateChange(beacon, Blocks.DIAMOND_BLOCK);
        assertEquals(2, be.getLevels());
        // A block at y 75 over the beacon blocks its sky.
        world.setBlockState(at(0, 75, 0), Blocks.STONE.getDefaultState(), 2);
        world.notifyBlockOfStateChange(beacon, Blocks.STONE);
        assertEquals(0, be.getLevels(), "no sky, no levels");
    }

    @Test
    void blockEntitiesSaveTheirPlaceAndReadItBack() {
        world.setBlockState(at(4, 64, -3), Blocks.HOPPER.getDefaultState());
        CompoundTag tag = new CompoundTag();
        world.getBlockEntity(at(4, 64, -3)).writeToNBT(tag);
        // The tag's id rebuilds the same block entity type, and its stored position comes back.
        BlockEntity2 copy = BlockEntity2.createAndLoad(tag);
        assertTrue(copy instanceof HopperBlockEntity);
        assertEquals(at(4, 64, -3), copy.getPos());
        assertNull(BlockEntity2.createAndLoad(new CompoundTag()), "no id, no block entity");
    }
}
