package unnamed;

/** Stand-in for the base game's rabbit move kinds: speed and jump cooldown of each. */
public enum Flag {
    NONE(0.0F, 1), WALK(0.8F, 10), STEP(1.0F, 14), RUN(1.75F, 8), ATTACK(2.0F, 8);

    private final float speed;
    private final int cooldown;

    Flag(float speed, int cooldown) { this.speed = speed; this.cooldown = cooldown; }

    public float getSpeed() { return this.speed; }
    public int getCooldown() { return this.cooldown; }
}
