package unnamed;

/** Stand-in for the base game's minecart kind (what createMinecart makes). */
public enum MinecartType {
    RIDEABLE, FUELLED, FURNACE, RENDER_CONTEXT, SPAWNER, HOPPER, COMMAND_BLOCK
}
