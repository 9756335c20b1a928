package unnamed;

/** Stand-in for the base game's crit particle. */
public class Mob2 extends SimpleParticle {
    public Mob2(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        // A plain particle; the base game's crit particle also scales its speed and sets its own
        // colour and size.
        super(world, x, y, z, vx, vy, vz);
    }
}
