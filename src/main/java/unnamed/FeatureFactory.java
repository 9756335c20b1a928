/*
 * A room factory that accepts only path nodes with no opening to the west, east, north, south or
 * up. For such a node it sets speedAttribute and builds a RoomPiece2 for the given facing. The
 * static block fills lookupKey by XOR-ing each character of a string constant with a repeating
 * five-value cycle.
 */
package unnamed;

import java.util.Random;

class FeatureFactory implements RoomFactory {
    private static final String lookupKey;

    static {
        String str = "";
        // decode the string constant

        char[] data = str.toCharArray();
        int length = data.length;
        int idx = 0;
        int end = length;
        char[] array = data;
        int mode;
        if(length <= 1)
            mode = 0;
        else
            mode = 1;
        String decoded;

        // The mode flag alternates, so each pass transforms one character and then tests for the
        // end. An empty string breaks out at once with an empty result.
        while(true) {
            if(mode == 0 && idx < end) {
                array[idx] = (char) (array[idx] ^ (idx % 5 == 0 ? 39 :
                        idx % 5 == 1 ? 84 :
                        idx % 5 == 2 ? 63 : idx % 5 == 3 ? 15 : 54));
                idx++;
                mode = 1;
                continue;
            }
            if(end <= idx) {
                String result = new String(array).intern();
                int endCopy = end;

                decoded = result;
                break;
            }
            mode = 0;
        }
        lookupKey = decoded;
    }

    private FeatureFactory() {
    }

    @Override
    public boolean canGenerate(PathNode2 settings) {
        // Down is not checked, so a node that opens only downward still qualifies.
        return !settings.openings[Direction2.WEST.getIndex()] && !settings.openings[Direction2.EAST.getIndex()] &&
                !settings.openings[Direction2.NORTH.getIndex()] && !settings.openings[Direction2.SOUTH.getIndex()] &&
                !settings.openings[Direction2.UP.getIndex()];
    }

    @Override
    public PathResult generate(Direction2 facing, PathNode2 settings, Random random) {
        // The node is flagged before the piece is built, so the RoomPiece2 constructor receives it
        // already set.
        settings.speedAttribute = true;
        return new RoomPiece2(facing, settings, random);
    }

    /**
     * The RoomFactoryArg is ignored; this constructor only delegates to the private one.
     */
    FeatureFactory(RoomFactoryArg marker) {
        this();
    }
}
