package unnamed;

/** Stand-in for the base game's thrown splash potion: thrown from the thrower with a potion id (its damage value). */
public class PotionProjectile extends ThrownEntity {
    private int potionId;

    public PotionProjectile(World2 world, LivingEntity thrower, int potionId) {
        super(world, thrower);
        this.potionId = potionId;
    }

    public int getPotionId() { return this.potionId; }
    public void setPotionId(int potionId) { this.potionId = potionId; }

    /** Sets the motion along the direction, scaled to the velocity, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        x = x / len + this.rand.nextGaussian() * 0.0075D * inaccuracy;
        y = y / len + this.rand.nextGaussian() * 0.0075D * inaccuracy;
        z = z / len + this.rand.nextGaussian() * 0.0075D * inaccuracy;
        this.setVelocity(x * velocity, y * velocity, z * velocity);
    }
}
