package unnamed;

/** Stand-in for the base game's server-side player: a player with a network connection. */
public abstract class Vehicle extends PlayerEntity {
    public LoginHandler connection;
    /** Round-trip time of the connection in milliseconds. */
    public int ping;
    public PlayerInteractionManager interactionManager = new PlayerInteractionManager();

    /** The name shown in the player list (null: the plain name). */
    public ChatComponent getTabListDisplayName() { return null; }

    /** Sets the player's game mode on the server (the player base only keeps it on the client). */
    @Override
    public void setGameMode(InteractionMode mode) { this.interactionManager.setGameMode(mode); }

    /** Shows the player a chat message. */
    public void sendMessage(ChatComponent message) { this.addChatMessage(message); }

    public Vehicle(World2 world, com.mojang.authlib.GameProfile profile) { super(world, profile); }
}
