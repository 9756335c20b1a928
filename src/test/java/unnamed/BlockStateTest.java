/*
 * Checks the block-state model: each combination of property values is one shared state object,
 * values are changed with withValue or withProperty and stepped with withoutProperty, and states
 * turn into metadata or ids and back to the same instance. It also checks the refusal of values a
 * block does not allow and of properties it lacks, states kept in a generated chunk and in a plain
 * world, fence and pane connections worked out from neighbours, and the variants of a rock block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Block states: properties, values, cycling, meta and state ids, and the state of each block kept in the world. */
class BlockStateTest {

    @Test
    void propertiesHoldValuesAndCycleThroughThem() {
        StateHolder rail = Blocks.GOLDEN_RAIL.getDefaultState();
        assertSame(RailDirection.NORTH_SOUTH, rail.getValue(RedstoneWire2.SHAPE));
        assertEquals(false, rail.getValue(RedstoneWire2.POWERED));
        StateHolder powered = rail.withValue(RedstoneWire2.POWERED, true);
        // withValue and withProperty both return the shared state for the new combination.
        assertSame(powered, rail.withProperty(RedstoneWire2.POWERED, true), "one state object per combination");
        // Stepping POWERED from true gives back the unpowered default itself.
        assertSame(rail, powered.withoutProperty(RedstoneWire2.POWERED));
        StateHolder ascending = rail.withValue(RedstoneWire2.SHAPE, RailDirection.ASCENDING_SOUTH);
        // Stepping the shape from ASCENDING_SOUTH wraps back to NORTH_SOUTH.
        assertSame(RailDirection.NORTH_SOUTH, ascending.withoutProperty(RedstoneWire2.SHAPE).getValue(RedstoneWire2.SHAPE), "cycling wraps round the straight shapes");
        assertEquals(2, rail.getProperties().size());
        assertSame(Blocks.GOLDEN_RAIL, ascending.getOwner());
        assertEquals(10, Blocks.RAIL.getBlockState().getValidStates().size());
    }

    @Test
    void valuesOutsideTheAllowedOnesAndForeignPropertiesAreRefused() {
        StateHolder rail = Blocks.GOLDEN_RAIL.getDefaultState();
        // A powered rail's shape allows no curves, so NORTH_EAST is refused.
        assertThrows(IllegalArgumentException.class, () -> rail.withValue(RedstoneWire2.SHAPE, RailDirection.NORTH_EAST), "powered rails do not turn");
        assertThrows(IllegalArgumentException.class, () -> rail.getValue(PropertyNodeType.KEY));
        // The plain rail has no POWERED property at all.
        assertThrows(IllegalArgumentException.class, () -> Blocks.RAIL.getDefaultState().withValue(RedstoneWire2.POWERED, true));
    }

    @Test
    void metadataAndStateIdsGiveTheSameStateBack() {
        StateHolder state = Blocks.GOLDEN_RAIL.getDefaultState().withValue(RedstoneWire2.SHAPE, RailDirection.ASCENDING_WEST).withValue(RedstoneWire2.POWERED, true);
        // ASCENDING_WEST gives meta 3 and powered adds bit 8: 3 | 8 = 11, which getStateFromMeta
        // decodes back to the same state.
        assertEquals(3 | 8, Blocks.GOLDEN_RAIL.getMetaFromState(state));
        assertSame(state, Blocks.GOLDEN_RAIL.getStateFromMeta(11));
        // A state id turns back into the very same instance.
        assertSame(state, Config.getStateById(Config.getStateId(state)));
        assertThrows(IllegalArgumentException.class, () -> Blocks.STONE.getMetaFromState(state), "a block without properties has no meta for another block's state");
    }

    @Test
    void theSecondLeavesKeepAcaciaAndDarkOakInAChunk() {
        World2 world = ChunkGeneratorTest.world(42L, 0);
        BlockPos pos = new BlockPos(3, 200, 3);
        StateHolder acacia = Blocks.LEAVES2.getDefaultState();
        world.setBlockState(pos, acacia);
        assertSame(acacia, world.getBlockState(pos));
        // The dark oak value must survive storage in the chunk, not fall back to acacia.
        StateHolder darkOak = acacia.withValue(VariantBlock3.variantProperty, BlockFlags.DARK_OAK);
        world.setBlockState(pos, darkOak);
        assertSame(darkOak, world.getBlockState(pos));
    }

    @Test
    void aFenceJoinsOnlyTheSideItsNeighbourStandsOn() {
        World2 world = new World2();
        BlockPos pos = new BlockPos(0, 64, 0);
        world.setBlockState(pos, Blocks.OAK_FENCE.getDefaultState(), 2);
        world.setBlockState(pos.south(), Blocks.OAK_FENCE.getDefaultState(), 2);
        // Connections are not kept in the stored state; getActualState works them out from the
        // state, the world and the position.
        StateHolder actual = Blocks.OAK_FENCE.getActualState(world.getBlockState(pos), world, pos);
        assertEquals(true, actual.getValue(ConnectingPaneBlock.CONNECTED_SOUTH));
        assertEquals(false, actual.getValue(ConnectingPaneBlock.CONNECTED_WEST));
        assertEquals(false, actual.getValue(ConnectingPaneBlock.CONNECTED_EAST));
        // a glass pane likewise
        world.setBlockState(pos.up(), Blocks.GLASS_PANE.getDefaultState(), 2);
        world.setBlockState(pos.up().south(), Blocks.GLASS_PANE.getDefaultState(), 2);
        StateHolder pane = Blocks.GLASS_PANE.getActualState(world.getBlockState(pos.up()), world, pos.up());
        assertEquals(true, pane.getValue(PaneBlock.SOUTH));
        assertEquals(false, pane.getValue(PaneBlock.EAST));
    }

    @Test
    void theWorldKeepsTheStateOfEachBlock() {
        World2 world = new World2();
        BlockPos pos = new BlockPos(3, 64, -2);
        assertSame(Blocks.AIR.getDefaultState(), world.getBlockState(pos));
        // A fresh crop block's state at age 7 is stored and read back unchanged.
        StateHolder state = new BlockCrops().getDefaultState().withValue(BlockCrops.AGE, 7);
        world.setBlockState(pos, state, 2);
        assertSame(state, world.getBlockState(pos));
        assertSame(Blocks.AIR.getDefaultState(), world.getBlockState(pos.up()));
        // Clearing the block leaves air, the same as the untouched block above.
        world.setBlockToAir(pos);
        assertTrue(world.isAirBlock(pos));
    }

    @Test
    void rockBlockListsEachVariantAndDropsTheOneItIs() {
        ItemBlock rock = new ItemBlock();
        java.util.List stacks = new java.util.ArrayList();
        rock.getSubBlocks(Items.STICK, CreativeTab.BUILDING_BLOCKS, stacks);
        // One stack is listed for each variant, in order.
        assertEquals(Variant.values().length, stacks.size());
        // The third stack's damage equals its index, 2, which is also the variant's meta and the
        // value dropped.
        assertEquals(2, ((ItemStack) stacks.get(2)).getDamage());
        StateHolder third = rock.getStateFromMeta(2);
        assertEquals(2, rock.damageDropped(third));
        assertEquals(2, rock.getMetaFromState(third));
        // the stone block: plain stone breaks to cobblestone, its other kinds to themselves
        assertSame(Item.getItemFromBlock(Blocks.COBBLESTONE), Blocks.STONE.getItemDropped(Blocks.STONE.getDefaultState(), new java.util.Random(), 0));
        assertSame(Item.getItemFromBlock(Blocks.STONE), Blocks.STONE.getItemDropped(Blocks.STONE.getStateFromMeta(1), new java.util.Random(), 0));
    }
}
