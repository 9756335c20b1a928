package unnamed;

/** Stand-in for the base game's compass sprite: its needle angle turns toward the world's spawn, with some swing. */
public class AnimatedBannerRenderer extends Resource {
    /** The atlas name of the compass sprite. */
    public static String instanceName = "items/compass";
    public double angle;
    public double angularVelocity;

    public AnimatedBannerRenderer(String name) { super(name); }

    /** Turns the needle for a holder at x, z facing the yaw (degrees); without a world or off the overworld it spins. */
    public void render(World2 world, double x, double z, double yaw, boolean spin, boolean instant) {
        double target = 0.0D;
        if (world != null && !spin) {
            BlockPos spawn = world.getSpawnPoint();
            double toSpawn = Math.atan2(spawn.getZ() - z, spawn.getX() - x);
            target = -((yaw - 90.0D) * Math.PI / 180.0D - toSpawn);
        } else {
            // A missing world or the spin flag gives a random target here; the base game points at
            // zero then and spins only outside the surface world, which this stub never checks.
            target = Math.random() * Math.PI * 2.0D;
        }
        if (instant) {
            this.angle = target;
        } else {
            double d = target - this.angle;
            while (d < -Math.PI) d += Math.PI * 2.0D;
            while (d >= Math.PI) d -= Math.PI * 2.0D;
            this.angularVelocity = (this.angularVelocity + MathHelper.clamp(d, -1.0D, 1.0D) * 0.1D) * 0.8D;
            this.angle += this.angularVelocity;
        }
    }
}
