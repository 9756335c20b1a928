package unnamed;

/**
 * A mutable Vector3d that uses object pooling.
 */
public class MutableVec3 extends core.event.bus.api.types.Event {

    public double x;
    public double y;
    public double z;

    /**
     * Returns the single shared instance, set to the given components.
     *
     * @param x the x component of the vector
     * @param y the y component of the vector
     * @param z the z component of the vector
     * @return the shared mutable vector
     */
    public static MutableVec3 obtain(double x, double y, double z) {
        INSTANCE.setCancelled(false);
        INSTANCE.x = x;
        INSTANCE.y = y;
        INSTANCE.z = z;
        return INSTANCE;
    }

    private static final MutableVec3 INSTANCE = new MutableVec3();
}
