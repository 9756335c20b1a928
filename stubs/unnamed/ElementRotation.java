package unnamed;

import javax.vecmath.Vector3f;

/** Stand-in for the base game's model element rotation (origin, axis, angle, rescale; also called PartRotation). */
public class ElementRotation {
    public final Vector3f origin;
    public final VariantType axis;
    public final float angle;
    public final boolean rescale;

    public ElementRotation(Vector3f origin, VariantType axis, float angle, boolean rescale) {
        this.origin = origin;
        this.axis = axis;
        this.angle = angle;
        this.rescale = rescale;
    }
}
