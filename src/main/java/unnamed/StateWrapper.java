/*
 * Wraps a JumpHelper around one entity while also keeping a second one. deactivate starts a STEP
 * jump on the wrapped entity and clears enabled, while canJump is only stored.
 */
package unnamed;

public class StateWrapper extends JumpHelper {
    final ChestedHorseEntity primary;
    private ChestedHorseEntity delegate;
    private boolean canJump = false;
    private static final String lookupKey = "";

    public StateWrapper(ChestedHorseEntity rabbit, ChestedHorseEntity entity) {
        super(entity);
        this.primary = rabbit;
        this.delegate = entity;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean canJump() {
        return canJump;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    @Override
    public void deactivate() {
        // Only the first call after enabling starts a jump.
        if (this.enabled) {
            this.delegate.startJump(Flag.STEP);
            this.enabled = false;
        }
    }
}
