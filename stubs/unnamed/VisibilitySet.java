package unnamed;

import java.util.BitSet;
import java.util.Set;

/** Stand-in for the base game's section visibility: for each pair of faces, whether one can be seen through the other. */
public class VisibilitySet {
    private static final int COUNT = Direction2.values().length;
    private final BitSet bits = new BitSet(COUNT * COUNT);

    /** Every face reached by one flood fill sees every other of them. */
    public void addFaces(Set<Direction2> faces) {
        for (Direction2 a : faces) {
            for (Direction2 b : faces) {
                setVisible(a, b, true);
            }
        }
    }

    public void setVisible(Direction2 a, Direction2 b, boolean visible) {
        bits.set(a.ordinal() + b.ordinal() * COUNT, visible);
        bits.set(b.ordinal() + a.ordinal() * COUNT, visible);
    }

    public void setAll(boolean visible) { bits.set(0, bits.size(), visible); }

    public boolean isVisible(Direction2 a, Direction2 b) { return bits.get(a.ordinal() + b.ordinal() * COUNT); }
}
