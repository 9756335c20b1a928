/*
 * Room rule that claims a two-by-two group of path nodes: the given node, its east neighbor, its
 * upper neighbor and the east neighbor's upper neighbor. canGenerate checks that the needed
 * openings exist and that none of those three neighbors is already flagged. generate then flags
 * all four nodes and returns a DoubleXYPlacement for the direction, node and random source.
 */
package unnamed;

import java.util.Random;

class PathPlacementRule implements RoomFactory {

    private static final String SEED = decode("");

    // Reverses the XOR masking applied to the embedded string constants
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            // Index 4 falls to the default branch, mask 56, and index 5 wraps back to mask 92.
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 92;
                    break;
                case 1:
                    mask = 63;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    private PathPlacementRule() {
    }

    // Lets the enclosing placement code reach the private constructor
    PathPlacementRule(RoomFactoryArg access) {
        this();
    }

    @Override
    public boolean canGenerate(PathNode2 paramPathNode) {
        // Each opening is tested before the neighbor behind it is read, so && stops before
        // reaching a neighbor through a closed side.
        return (paramPathNode.hasOpening[Direction2.EAST.getIndex()]) && (!paramPathNode.connections[Direction2.EAST.getIndex()].speedAttribute) && (paramPathNode.hasOpening[Direction2.UP.getIndex()]) && (!paramPathNode.connections[Direction2.UP.getIndex()].speedAttribute) && (paramPathNode.connections[Direction2.EAST.getIndex()].hasOpening[Direction2.UP.getIndex()]) && (!paramPathNode.connections[Direction2.EAST.getIndex()].connections[Direction2.UP.getIndex()].speedAttribute);
    }

    @Override
    public PathResult generate(Direction2 paramDirection, PathNode2 paramPathNode, Random paramRandom) {
        // Call only after canGenerate returns true: these chained lookups assume the east, up and
        // east-up neighbors exist, and flagging them keeps later rules from claiming the same
        // nodes.
        paramPathNode.speedAttribute = true;
        paramPathNode.connections[Direction2.EAST.getIndex()].speedAttribute = true;
        paramPathNode.connections[Direction2.UP.getIndex()].speedAttribute = true;
        paramPathNode.connections[Direction2.EAST.getIndex()].connections[Direction2.UP.getIndex()].speedAttribute = true;
        return new DoubleXYPlacement(paramDirection, paramPathNode, paramRandom);
    }
}
