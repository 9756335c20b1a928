package unnamed;

/** Stand-in for the base game's server-side player: a player with a network connection. */
public abstract class Vehicle extends PlayerEntity {
    public LoginHandler connection;
    /** Round-trip time of the connection in milliseconds. */
    public int ping;
    public PlayerInteractionManager interactionManager = new PlayerInteractionManager();

    /** The name shown in the player list (null: the plain name). */
    public ChatComponent getTabListDisplayName() { return null; }

    public Vehicle(World2 world, com.mojang.authlib.GameProfile profile) { super(world, profile); }
}
