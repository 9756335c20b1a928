/*
 * Builds a room piece on an 8 by 8 footprint (local x and z 0..7) within box. tryPlace optionally
 * places a marker, covers the top at y 4 when no upward door exists, and scatters pillar columns
 * at random across the inner 6 by 6 area. It then lays three wall courses, wallBlock, trimBlock
 * and wallBlock, and marks each side's middle two blocks with trim. Finally it fills the z = 0
 * middle with doorBlock when the SOUTH opening is set.
 */
package unnamed;

import java.util.Random;

public class RoomPiece2 extends PathResult {
    private static final String decodedText = ("").intern();

    public RoomPiece2() {}

    public RoomPiece2(Direction2 direction, PathNode2 settings, Random random) {
        super(1, direction, settings, 1, 1, 1);
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        int vc = Config.flag;
        // Integer division makes this true exactly when size is at least 25.
        if(this.layout.size / 25 > 0) {
            this.placeMarker(world, box, 0, 0, this.layout.openings[Direction2.DOWN.getIndex()]);
        }

        if(this.layout.doors[Direction2.UP.getIndex()] == null) {
            this.fill(world, box, 1, 4, 1, 6, 4, 6, this.floorBlock);
        }

        int x = 1;

        while(true) {
            if(x <= 6) {
                if(vc != 0) {
                    break;
                }

                for(int z = 1; z <= 6; ++z) {
                    // Two in three cells get a column, reaching from y 2 on a one-in-four roll
                    // (step 0), otherwise covering only y 3.
                    if(random.nextInt(3) != 0) {
                        int step = random.nextInt(4) == 0?0:1;
                        this.fill(world, box, x, 2 + step, z, x, 3, z, Blocks.pillar.withMeta(1), Blocks.pillar.withMeta(1), false);
                    }

                    if(vc != 0) {
                        break;
                    }
                }

                ++x;
                if(vc == 0) {
                    continue;
                }
            }

            this.fill(world, box, 0, 1, 0, 0, 1, 7, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 7, 1, 0, 7, 1, 7, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 1, 1, 0, 6, 1, 0, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 1, 1, 7, 6, 1, 7, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 0, 2, 0, 0, 2, 7, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 7, 2, 0, 7, 2, 7, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 1, 2, 0, 6, 2, 0, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 1, 2, 7, 6, 2, 7, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 0, 3, 0, 0, 3, 7, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 7, 3, 0, 7, 3, 7, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 1, 3, 0, 6, 3, 0, this.wallBlock, this.wallBlock, false);
            this.fill(world, box, 1, 3, 7, 6, 3, 7, this.wallBlock, this.wallBlock, false);
            // Trim over y 1..2 at positions 3..4 of each side marks the centre of every wall.
            this.fill(world, box, 0, 1, 3, 0, 2, 4, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 7, 1, 3, 7, 2, 4, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 3, 1, 0, 4, 2, 0, this.trimBlock, this.trimBlock, false);
            this.fill(world, box, 3, 1, 7, 4, 2, 7, this.trimBlock, this.trimBlock, false);
            // x is reused as a 1/0 flag for the SOUTH opening, which the door fill below reads.
            x = this.layout.openings[Direction2.SOUTH.getIndex()]?1:0;
            break;
        }

        if(x != 0) {
            // Overwrites the trim at z = 0 with the door block, at the same 3..4 by y 1..2 span.
            this.fill(world, box, 3, 1, 0, 4, 2, 0, this.doorBlock, this.doorBlock, false);
        }

        return true;
    }
}
