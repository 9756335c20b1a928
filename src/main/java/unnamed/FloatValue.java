package unnamed;

/** A float setting value. */
public class FloatValue {

    public float value;

    public float getValue() {
        return value;
    }
}
