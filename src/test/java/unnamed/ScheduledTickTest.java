/*
 * Checks the world's scheduled block ticks with a block whose updateTick records the position it
 * ran for. The order of the recorded positions shows that ticks come due by delay, then by
 * priority, then in the order they were queued. It also checks that only position and block decide
 * whether two ScheduledTick objects are equal.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

/** Scheduled block ticks come due by time, then priority, then the order they were queued. */
class ScheduledTickTest {

    @Test
    void ticksComeDueInOrder() {
        final List<BlockPos> ran = new ArrayList<BlockPos>();
        Config block = new Config(Material.ROCK) {
            @Override
            public void updateTick(World2 world, BlockPos pos, StateHolder state, Random rand) {
                ran.add(pos);
            }
        };
        World2 world = new World2();
        BlockPos a = new BlockPos(0, 1, 0);
        BlockPos b = new BlockPos(1, 1, 0);
        BlockPos c = new BlockPos(2, 1, 0);
        BlockPos d = new BlockPos(3, 1, 0);
        for (BlockPos pos : Arrays.asList(a, b, c, d)) {
            world.setBlockState(pos, block.getDefaultState(), 2);
        }
        // Trace: b is due at 2; a, c and d at 5, with c at priority -1. The second schedule for a
        // with delay 1 does not bring it forward, so after 4 ticks only b has run, and tick 5 runs
        // c, then a, then d.
        world.scheduleBlockTick(a, block, 5, 0);
        world.scheduleBlockTick(b, block, 2, 0);
        world.scheduleBlockTick(c, block, 5, -1);
        world.scheduleBlockTick(d, block, 5, 0);
        world.scheduleBlockTick(a, block, 1, 0);
        assertTrue(world.isBlockTickPending(a, block));
        for (int i = 0; i < 4; ++i) {
            world.tick();
        }
        assertEquals(Arrays.asList(b), ran);
        world.tick();
        assertEquals(Arrays.asList(b, c, a, d), ran);
        assertFalse(world.isBlockTickPending(a, block));
    }

    @Test
    void aTickIsOnePositionAndBlock() {
        Config stone = Blocks.stone;
        ScheduledTick tick = new ScheduledTick(new BlockPos(1, 2, 3), stone).setTime(10L);
        ScheduledTick same = new ScheduledTick(new BlockPos(1, 2, 3), stone).setTime(20L);
        assertEquals(tick, same);
        assertFalse(tick.equals(new ScheduledTick(new BlockPos(1, 2, 3), Blocks.dirt)));
        // Equal ticks still compare by time: 10 sorts before 20.
        assertTrue(tick.compareTo(same) < 0);
    }
}
