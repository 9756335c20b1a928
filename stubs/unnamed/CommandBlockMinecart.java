package unnamed;

/** Stand-in for the base game's the command-block minecart. */
public class CommandBlockMinecart extends AbstractMinecart {
    public CommandBlockMinecart(World2 world) { super(world); }
    public CommandBlockMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    /**
     * This stub holds no command logic, unlike the base game's command minecart.
     */
    @Override
    public MinecartType getMinecartType() { return MinecartType.COMMAND_BLOCK; }
}
