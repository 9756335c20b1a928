package unnamed;

/** Stand-in for the base game's a plain rideable minecart. */
public class RideableMinecart extends AbstractMinecart {
    public RideableMinecart(World2 world) { super(world); }
    public RideableMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    @Override
    public MinecartType getMinecartType() { return MinecartType.RIDEABLE; }
}
