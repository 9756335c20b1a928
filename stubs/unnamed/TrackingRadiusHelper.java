package unnamed;

/** Stand-in for the base game's chunk map helper: how far (in blocks) players see for a view distance in chunks. */
public class TrackingRadiusHelper {
    public static int computeTrackingRadius(int viewDistance) { return viewDistance * 16 - 16; }
}
