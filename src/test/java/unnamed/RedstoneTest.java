/*
 * Builds small redstone circuits along z 0 in a fresh world and checks block states as the world
 * ticks. stone() lays a row of stone at a chosen height, at() places parts at y 64, and ticks()
 * runs world.tick once per tick. Some changes show right after setBlockState, such as wire power,
 * a lit lamp, a pressed button and a tripwire trigger. Others appear only after enough ticks: a
 * repeater switching, a torch inverting, a lamp going out, a button releasing and a command block
 * running. Wire power is read from BlockFire.age, and the repeater is Blocks.CANDLE or LIT_CANDLE,
 * with its delay in CandleBlock.CANDLES.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Redstone parts in a plain world, each as its block file does it. */
class RedstoneTest {
    private final World2 world = new World2();

    private BlockPos at(int x, int z) {
        return new BlockPos(x, 64, z);
    }

    /** Stone under y 64 (and, where asked, over it) from x0 to x1 at z 0. */
    private void stone(int x0, int x1, int y) {
        // Flag 2 is passed for the stone, as it is for every support block in these tests.
        for (int x = x0; x <= x1; x++) world.setBlockState(new BlockPos(x, y, 0), Blocks.STONE.getDefaultState(), 2);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    @Test
    void wireCarriesPowerThatFallsWithDistance() {
        stone(-1, 5, 63);
        stone(1, 5, 65); // the wire file keeps a wire only under a solid block
        world.setBlockState(at(0, 0), Blocks.REDSTONE_TORCH.getDefaultState());
        for (int x = 1; x <= 4; x++) world.setBlockState(at(x, 0), Blocks.REDSTONE_WIRE.getDefaultState());
        // Worked numbers: the wire beside the torch holds 15, and each further block loses one, so
        // x 1 to 4 read 15, 14, 13 and 12.
        for (int x = 1; x <= 4; x++) assertEquals(16 - x, world.getBlockState(at(x, 0)).getValue(BlockFire.age));
        // Without the torch every wire drops straight to 0, with no tick needed.
        world.setBlockToAir(at(0, 0));
        for (int x = 1; x <= 4; x++) assertEquals(0, world.getBlockState(at(x, 0)).getValue(BlockFire.age));
    }

    @Test
    void repeaterSwitchesAfterItsDelayUnlessLocked() {
        stone(-1, 3, 63);
        world.setBlockState(at(2, 0), Blocks.REDSTONE_LAMP.getDefaultState());
        // The repeater stands between the torch at x 0 and the lamp at x 2, set to two delay
        // steps.
        world.setBlockState(at(1, 0), Blocks.CANDLE.getDefaultState().withValue(AbstractRedstoneDiode.FACING, Direction2.WEST).withValue(CandleBlock.CANDLES, 2));
        world.setBlockState(at(0, 0), Blocks.REDSTONE_TORCH.getDefaultState());
        // After 3 ticks the repeater is still off. The fourth tick lights it, and the lamp with
        // it, because two steps take four ticks.
        ticks(3);
        assertSame(Blocks.CANDLE, world.getBlockState(at(1, 0)).getBlock(), "two delay steps are four ticks");
        ticks(1);
        assertSame(Blocks.LIT_CANDLE, world.getBlockState(at(1, 0)).getBlock());
        assertSame(Blocks.LIT_REDSTONE_LAMP, world.getBlockState(at(2, 0)).getBlock());

        // A second world keeps this setup apart from the first. There a lit repeater at (1, 1),
        // fed by the torch at (1, 2), stands beside the repeater under test.
        World2 other = new World2();
        for (int x = -1; x <= 3; x++) for (int z = 0; z <= 2; z++) other.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState(), 2);
        other.setBlockState(at(1, 2), Blocks.REDSTONE_TORCH.getDefaultState(), 2);
        other.setBlockState(at(1, 1), Blocks.LIT_CANDLE.getDefaultState().withValue(AbstractRedstoneDiode.FACING, Direction2.SOUTH), 2);
        StateHolder locked = Blocks.CANDLE.getDefaultState().withValue(AbstractRedstoneDiode.FACING, Direction2.WEST);
        other.setBlockState(at(1, 0), locked);
        other.setBlockState(at(0, 0), Blocks.REDSTONE_TORCH.getDefaultState());
        // Placement is still allowed beside a powered repeater; only the switching is held back.
        assertTrue(Blocks.CANDLE.canPlaceBlock(other, at(1, 0), locked));
        // Ten ticks are far more than the four its delay would need, so a repeater that stays off
        // is held, not slow.
        for (int i = 0; i < 10; i++) other.tick();
        assertSame(Blocks.CANDLE, other.getBlockState(at(1, 0)).getBlock(), "a repeater powered from the side holds its output");
    }

    @Test
    void buttonPressesAndReleasesAndATorchOnThePoweredBlockGoesOut() {
        stone(-1, 3, 63);
        BlockPos block = at(1, 0);
        world.setBlockState(block, Blocks.STONE.getDefaultState());
        // The torch at x 2 and the button at x 0 sit on opposite sides of the stone block at x 1.
        world.setBlockState(at(2, 0), Blocks.REDSTONE_TORCH.getDefaultState().withValue(ParticleBlock.stateProperty, Direction2.EAST));
        StateHolder button = Blocks.STONE_BUTTON.getDefaultState().withValue(AbstractButtonBlock.FACING, Direction2.WEST);
        world.setBlockState(at(0, 0), button);
        // Pressing with a null player still works and turns the button powered at once.
        assertTrue(Blocks.STONE_BUTTON.onBlockActivated(world, at(0, 0), button, null, Direction2.WEST, 0.5F, 0.5F, 0.5F));
        assertTrue((Boolean) world.getBlockState(at(0, 0)).getValue(AbstractButtonBlock.POWERED));
        // The pressed button gives the block behind it strong power 15.
        assertEquals(15, world.getStrongPower(block));
        ticks(2);
        assertSame(Blocks.UNLIT_REDSTONE_TORCH, world.getBlockState(at(2, 0)).getBlock(), "the torch inverts its block's power");
        // 2 + 18 = 20 ticks after the press the button releases; two ticks later the torch is lit
        // again.
        ticks(18);
        assertFalse((Boolean) world.getBlockState(at(0, 0)).getValue(AbstractButtonBlock.POWERED), "a stone button releases after 20 ticks");
        ticks(2);
        assertSame(Blocks.REDSTONE_TORCH, world.getBlockState(at(2, 0)).getBlock());
    }

    @Test
    void lampLightsWhilePoweredAndGoesOutFourTicksLater() {
        stone(-1, 3, 63);
        world.setBlockState(at(1, 0), Blocks.REDSTONE_LAMP.getDefaultState());
        world.setBlockState(at(0, 0), Blocks.REDSTONE_TORCH.getDefaultState());
        // The lamp lights in the same call that places the torch, with no tick.
        assertSame(Blocks.LIT_REDSTONE_LAMP, world.getBlockState(at(1, 0)).getBlock());
        // Going out is delayed: after three ticks it is still lit, and the fourth puts it out.
        world.setBlockToAir(at(0, 0));
        ticks(3);
        assertSame(Blocks.LIT_REDSTONE_LAMP, world.getBlockState(at(1, 0)).getBlock());
        ticks(1);
        assertSame(Blocks.REDSTONE_LAMP, world.getBlockState(at(1, 0)).getBlock());
    }

    @Test
    void tripwireTriggersTheHooksAtItsEnds() {
        stone(-1, 5, 63);
        // These stone blocks at both ends are what the hooks attach to.
        world.setBlockState(at(-1, 0), Blocks.STONE.getDefaultState(), 2);
        world.setBlockState(at(5, 0), Blocks.STONE.getDefaultState(), 2);
        StateHolder wire = Blocks.TRIPWIRE.getDefaultState();
        for (int x = 1; x <= 3; x++) world.setBlockState(at(x, 0), wire);
        world.setBlockState(at(0, 0), Blocks.TRIPWIRE_HOOK.getDefaultState().withValue(TripwireHook.FACING, Direction2.EAST));
        world.setBlockState(at(4, 0), Blocks.TRIPWIRE_HOOK.getDefaultState().withValue(TripwireHook.FACING, Direction2.WEST));
        // Updating the west hook follows the wire to the east hook and attaches both. Nothing
        // touches the wire yet, so neither is powered.
        Blocks.TRIPWIRE_HOOK.updateHookState(world, at(0, 0), world.getBlockState(at(0, 0)), false, false, -1, null);
        assertTrue((Boolean) world.getBlockState(at(4, 0)).getValue(TripwireHook.ATTACHED));
        assertFalse((Boolean) world.getBlockState(at(4, 0)).getValue(TripwireHook.POWERED));

        // An item pickup serves as the entity crossing the wire; the collision is then called
        // directly instead of moving it.
        ItemPickup walker = new ItemPickup(world, 2.5D, 64.0D, 0.5D, null);
        world.spawnEntity(walker);
        Blocks.TRIPWIRE.onEntityCollidedWithBlock(world, at(2, 0), world.getBlockState(at(2, 0)), walker);
        assertTrue((Boolean) world.getBlockState(at(2, 0)).getValue(PoweredBlock2.POWERED));
        assertTrue((Boolean) world.getBlockState(at(0, 0)).getValue(TripwireHook.POWERED));
        assertTrue((Boolean) world.getBlockState(at(4, 0)).getValue(TripwireHook.POWERED));
        assertTrue(world.isBlockPowered(at(5, 0)), "the hook powers the block behind it");
    }

    @Test
    void commandBlockRunsOnARisingEdgeOnly() {
        stone(-1, 3, 63);
        BlockPos pos = at(1, 0);
        world.setBlockState(pos, Blocks.COMMAND_BLOCK.getDefaultState());
        // The command block's entity hands out the logic object whose last-run time reads -1
        // before any run.
        FurnaceLogic logic = ((PathfindingEntity) world.getBlockEntity(pos)).getNavigator();
        assertEquals(-1L, logic.getLastExecution());
        world.setBlockState(at(0, 0), Blocks.REDSTONE_TORCH.getDefaultState());
        // Two ticks after the torch is placed the command has run, recording a positive time.
        ticks(2);
        long first = logic.getLastExecution();
        assertTrue(first > 0);
        ticks(5);
        // Notifying neighbours while power is still held must not run it again.
        world.notifyNeighborsOfStateChange(at(0, 0), Blocks.STONE);
        ticks(2);
        assertEquals(first, logic.getLastExecution(), "held power does not run it again");
        // Removing the torch and placing it again makes a new rising edge, which runs the command
        // a second time.
        world.setBlockToAir(at(0, 0));
        world.setBlockState(at(0, 0), Blocks.REDSTONE_TORCH.getDefaultState());
        ticks(2);
        assertTrue(logic.getLastExecution() > first);

        CompoundTag tag = new CompoundTag();
        // The command set here survives a write to the tag and createAndLoad, along with the block
        // position.
        logic.setCommand("say");
        world.getBlockEntity(pos).writeToNBT(tag);
        PathfindingEntity copy = (PathfindingEntity) BlockEntity2.createAndLoad(tag);
        assertEquals("say", copy.getNavigator().getCommand());
        assertEquals(pos, copy.getPos());
    }
}
