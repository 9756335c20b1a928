package unnamed;

/** Stand-in for the base game's jump helper: a jump asked for this tick is passed to the mob. */
public class JumpHelper {
    private final ArmedMob mob;
    protected boolean enabled;

    public JumpHelper(ArmedMob mob) { this.mob = mob; }

    public void setJumping() { this.enabled = true; }

    public void tick() { this.deactivate(); }

    /** Passes the jump asked for to the mob and clears it. */
    public void deactivate() {
        this.mob.setJumping(this.enabled);
        this.enabled = false;
    }
}
