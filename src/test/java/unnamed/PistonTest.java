/*
 * Builds small scenes in one World2: a stone floor, an east-facing piston with a row of blocks
 * ahead of it, and a redstone torch beside it. It then ticks the world and checks the piston's
 * EXTENDED value and the blocks left in front of it. Each instance owns its own world, so a second
 * scene needs a second PistonTest, as the limit test makes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Pistons push rows of blocks within their limits. */
class PistonTest {
    /**
     * JUnit creates a new instance for each test method by default, so each test starts from an
     * empty world.
     */
    private final World2 world = new World2();

    private BlockPos at(int x, int z) {
        return new BlockPos(x, 64, z);
    }

    private void floor(int x0, int x1, int z0, int z1) {
        // The floor sits at y 63, directly under the y 64 that at() gives, so every scene block
        // rests on it.
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) world.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState(), 2);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    /** A piston facing east at x 0 with the given blocks in front of it, then powered from the south. */
    private void pistonBefore(Config... row) {
        // The floor runs to x row length plus 2, one past where the last block lands after a push.
        // With three blocks, the last one moves to x 4 and the floor reaches x 5.
        floor(-1, row.length + 2, 0, 1);
        world.setBlockState(at(0, 0), Blocks.PISTON.getDefaultState().withValue(PistonBlock.FACING, Direction2.EAST));
        for (int i = 0; i < row.length; i++) world.setBlockState(at(i + 1, 0), row[i].getDefaultState());
        // The torch stands at z 1, directly south of the piston at z 0, so it powers the piston
        // from the side rather than from behind.
        world.setBlockState(at(0, 1), Blocks.REDSTONE_TORCH.getDefaultState());
        // Four ticks are what these tests give the push to finish before they read the blocks.
        ticks(4);
    }

    @Test
    void pistonPushesARowOfBlocks() {
        pistonBefore(Blocks.STONE, Blocks.COBBLESTONE, Blocks.STONE);
        assertTrue((Boolean) world.getBlockState(at(0, 0)).getValue(PistonBlock.EXTENDED));
        // After the push the head fills x 1 and every block shifts one place east, keeping its
        // order.
        assertSame(Blocks.PISTON_HEAD, world.getBlockState(at(1, 0)).getBlock());
        assertSame(Blocks.STONE, world.getBlockState(at(2, 0)).getBlock());
        assertSame(Blocks.COBBLESTONE, world.getBlockState(at(3, 0)).getBlock());
        assertSame(Blocks.STONE, world.getBlockState(at(4, 0)).getBlock());
    }

    @Test
    void pistonIsPoweredBesideTheBlockAboveIt() {
        floor(-1, 3, 0, 1);
        // The torch stands on a stone block south of the piston, one block up, so nothing touches
        // the piston itself. The piston is still expected to extend.
        world.setBlockState(at(0, 1), Blocks.STONE.getDefaultState());
        world.setBlockState(at(0, 1).up(), Blocks.REDSTONE_TORCH.getDefaultState());
        world.setBlockState(at(0, 0), Blocks.PISTON.getDefaultState().withValue(PistonBlock.FACING, Direction2.EAST));
        ticks(4);
        assertTrue((Boolean) world.getBlockState(at(0, 0)).getValue(PistonBlock.EXTENDED));
    }

    @Test
    void pistonRefusesAnImmovableBlockAndMoreThanTwelve() {
        pistonBefore(Blocks.STONE, Blocks.IMMOVABLE_BLOCK);
        assertFalse((Boolean) world.getBlockState(at(0, 0)).getValue(PistonBlock.EXTENDED));
        assertSame(Blocks.STONE, world.getBlockState(at(1, 0)).getBlock());

        Config[] thirteen = new Config[13];
        java.util.Arrays.fill(thirteen, Blocks.COBBLESTONE);
        // The thirteen-block row needs a fresh floor and world, so a second instance builds it
        // rather than this test's world, which already holds the first scene.
        PistonTest other = new PistonTest();
        other.pistonBefore(thirteen);
        assertFalse((Boolean) other.world.getBlockState(other.at(0, 0)).getValue(PistonBlock.EXTENDED));
        // A refused push leaves the row in place, with the first cobblestone still right against
        // the piston.
        assertSame(Blocks.COBBLESTONE, other.world.getBlockState(other.at(1, 0)).getBlock());
    }
}
