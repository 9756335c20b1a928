package unnamed;

/** Stand-in for the base game's rabbit move kinds: speed, jump height, jump delay and jump animation length of each. */
public enum Flag {
    NONE(0.0F, 0.0F, 30, 1), WALK(0.8F, 0.2F, 20, 10), STEP(1.0F, 0.45F, 14, 14), RUN(1.75F, 0.4F, 1, 8), ATTACK(2.0F, 0.7F, 7, 8);

    private final float speed, jump;
    private final int delay, duration;

    Flag(float speed, float jump, int delay, int duration) { this.speed = speed; this.jump = jump; this.delay = delay; this.duration = duration; }

    /** The upward motion of a jump. */
    public float getSpeed() { return this.jump; }
    public float getSpeedFactor() { return this.speed; }
    /** Ticks between jumps. */
    public int getCooldown() { return this.delay; }
    /** Ticks of the jump animation. */
    public int getDuration() { return this.duration; }
}
