package unnamed;

/** Stand-in for the base game's the spawner minecart. */
public class SpawnerMinecart extends AbstractMinecart {
    /**
     * No mob spawner runs in this cart, unlike the base game's spawner minecart, which ticks one
     * each update.
     */
    public SpawnerMinecart(World2 world) { super(world); }
    public SpawnerMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    @Override
    public MinecartType getMinecartType() { return MinecartType.SPAWNER; }
}
