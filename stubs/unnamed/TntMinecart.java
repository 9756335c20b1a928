package unnamed;

/** Stand-in for the base game's the TNT minecart. */
public class TntMinecart extends AbstractMinecart {
    public TntMinecart(World2 world) { super(world); }
    public TntMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    @Override
    public MinecartType getMinecartType() { return MinecartType.RENDER_CONTEXT; }
}
