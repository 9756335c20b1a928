/*
 * Reports only its FURNACE type: it holds no fuel and never pushes.
 */
package unnamed;

/** Stand-in for the base game's the FURNACE-kind minecart. */
public class FurnaceMinecart extends AbstractMinecart {
    public FurnaceMinecart(World2 world) { super(world); }
    public FurnaceMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    @Override
    public MinecartType getMinecartType() { return MinecartType.FURNACE; }
}
