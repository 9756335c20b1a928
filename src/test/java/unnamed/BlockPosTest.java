/*
 * Checks BlockPos arithmetic: direction offsets, sums and differences, the cross product, flooring
 * of double coordinates, iteration over a box, packing into a long and back, and squared
 * distances.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BlockPosTest {

    @Test
    void offsetsAndNeighbours() {
        BlockPos pos = new BlockPos(10, 64, -3);
        assertEquals(new BlockPos(10, 63, -3), pos.down());
        assertEquals(new BlockPos(10, 67, -3), pos.up(3));
        assertEquals(new BlockPos(10, 64, -4), pos.north());
        assertEquals(new BlockPos(10, 64, -1), pos.south(2));
        assertEquals(new BlockPos(9, 64, -3), pos.west());
        assertEquals(new BlockPos(11, 64, -3), pos.east());
        assertEquals(pos.east(), pos.offsetDirection(Direction2.EAST));
        assertEquals(new BlockPos(12, 65, 0), pos.add(new BlockPos(2, 1, 3)));
        assertEquals(new BlockPos(8, 63, -6), pos.subtract(new BlockPos(2, 1, 3)));
        assertEquals(new BlockPos(11, 63, -2), pos.offset(1, -1, 1));
        // offsetD floors the sums: 10.5, 64.9 and -2.8 become 10, 64 and -3.
        assertEquals(new BlockPos(10, 64, -3), pos.offsetD(0.5, 0.9, 0.2));
        // Negative fractions floor downward: -0.5 becomes -1, not 0.
        assertEquals(new BlockPos(-1, 0, 0), new BlockPos(-0.5, 0.2, 0.7));
        // (1,0,0) cross (0,1,0) gives (0,0,1).
        assertEquals(new BlockPos(0, 0, 1), new BlockPos(1, 0, 0).cross(new BlockPos(0, 1, 0)));

        List<Object> box = new ArrayList<Object>();
        // The corners are given high first, yet all 8 positions come out starting at (0,0,0), with
        // x varying first and (1,1,1) last.
        for (Object p : BlockPos.betweenClosed(new BlockPos(1, 1, 1), new BlockPos(0, 0, 0))) {
            box.add(p);
        }
        assertEquals(8, box.size());
        assertEquals(new BlockPos(0, 0, 0), box.get(0));
        assertEquals(new BlockPos(1, 0, 0), box.get(1));
        assertEquals(new BlockPos(1, 1, 1), box.get(7));
    }

    @Test
    void packsToLongAndBack() {
        // The extremes of the packed range, x -30000000 and 29999999 with y 255, and a negative y
        // must all survive the round trip.
        BlockPos[] positions = {new BlockPos(0, 0, 0), new BlockPos(-30000000, 255, 29999999), new BlockPos(123, -5, -456)};
        for (BlockPos pos : positions) {
            assertEquals(pos, BlockPos.fromLong(pos.toLong()));
        }
        assertNotEquals(new BlockPos(1, 0, 0).toLong(), new BlockPos(0, 0, 1).toLong());
    }

    @Test
    void distances() {
        BlockPos pos = new BlockPos(1, 2, 3);
        assertEquals(0.0, pos.distanceSq(pos));
        // 3 squared plus 4 squared gives 25.
        assertEquals(9.0 + 16.0, pos.distanceSq(new BlockPos(4, 6, 3)));
        // The centre is offset 0.5 on each axis, so 3 * 0.25 = 0.75.
        assertEquals(0.75, pos.distanceSqToCenter(1.0, 2.0, 3.0), 1e-9);
    }
}
