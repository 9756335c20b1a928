package unnamed;

import java.util.Random;

class PathPlacementRule implements RoomFactory {

    private static final String SEED = decode("");

    // Reverses the XOR masking applied to the embedded string constants
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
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
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private PathPlacementRule() {
    }

    // Lets the enclosing placement code reach the private constructor
    PathPlacementRule(PlacementAccess access) {
        this();
    }

    @Override
    public boolean canPlace(PathNode2 paramPathNode) {
        return (paramPathNode.hasOpening[Direction2.EAST.getIndex()]) && (!paramPathNode.connections[Direction2.EAST.getIndex()].claimed) && (paramPathNode.hasOpening[Direction2.UP.getIndex()]) && (!paramPathNode.connections[Direction2.UP.getIndex()].claimed) && (paramPathNode.connections[Direction2.EAST.getIndex()].hasOpening[Direction2.UP.getIndex()]) && (!paramPathNode.connections[Direction2.EAST.getIndex()].connections[Direction2.UP.getIndex()].claimed);
    }

    @Override
    public PathPlacement place(Direction2 paramDirection, PathNode2 paramPathNode, Random paramRandom) {
        paramPathNode.claimed = true;
        paramPathNode.connections[Direction2.EAST.getIndex()].claimed = true;
        paramPathNode.connections[Direction2.UP.getIndex()].claimed = true;
        paramPathNode.connections[Direction2.EAST.getIndex()].connections[Direction2.UP.getIndex()].claimed = true;
        return new DoubleXYPlacement(paramDirection, paramPathNode, paramRandom);
    }
}
