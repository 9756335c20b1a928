package unnamed;

/** Stand-in for an unclear base-game holder of one int value (PathNode, ConstantsHolder). */
public class ValueHolder2 {
    public final int value;

    public ValueHolder2(int value) {
        this.value = value;
    }
}
