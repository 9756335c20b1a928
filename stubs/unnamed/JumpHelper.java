package unnamed;

/** Stand-in for the base game's jump helper: a jump asked for this tick is passed to the mob. */
public class JumpHelper {
    private final ArmedMob mob;
    private boolean jump;

    public JumpHelper(ArmedMob mob) { this.mob = mob; }

    public void setJumping() { this.jump = true; }

    public void tick() {
        this.mob.setJumping(this.jump);
        this.jump = false;
    }
}
