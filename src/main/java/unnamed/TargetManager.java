/*
 * Holds one shared chosen player: the static setter writes the single instance's public field, and
 * callers read that field directly.
 */
package unnamed;

/** The player picked as the target (on the radar), which the aim assist aims at. */
public final class TargetManager {

    public static final TargetManager INSTANCE = new TargetManager();
    public PlayerEntity target;

    private TargetManager() {
    }

    public static void setTarget(PlayerEntity player) {
        INSTANCE.target = player;
    }
}
