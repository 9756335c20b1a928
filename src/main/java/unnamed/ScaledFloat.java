/*
 * getValue returns the inherited value multiplied by the scale fixed at construction.
 */
package unnamed;

public class ScaledFloat extends FloatValue {
    private float scale;

    public ScaledFloat(float scale) {
        this.scale = scale;
    }

    @Override
    public float getValue() {
        return value * scale;
    }
}
