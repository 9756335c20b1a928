package unnamed;

/** Stand-in for the base game's large fireball (the ghast's): a small fireball with an explosion power. */
public class FireCharge extends ThrownProjectile2 {
    public int power = 1;

    public FireCharge(World2 world, LivingEntity shooter, double ax, double ay, double az) {
        super(world, shooter, ax, ay, az);
        this.setSize(1.0F, 1.0F);
    }
}
