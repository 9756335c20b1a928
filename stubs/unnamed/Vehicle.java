package unnamed;

/** Stand-in for the base game's server-side player: a player with a network connection. */
public abstract class Vehicle extends PlayerEntity {
    public LoginHandler connection;
    /** Round-trip time of the connection in milliseconds. */
    public int ping;
    public PlayerInteractionManager interactionManager = new PlayerInteractionManager();

    /** The name shown in the player list (null: the plain name). */
    public ChatComponent getTabListDisplayName() { return null; }

    /** Chunks waiting to be sent to the player, and chunks it watches (the chunk map's two names for one list). */
    public final java.util.List pendingChunks = new java.util.LinkedList(), watchedChunks = this.pendingChunks;

    /** Sets the player's game mode on the server (the player base only keeps it on the client). */
    @Override
    public void setGameMode(InteractionMode mode) { this.interactionManager.setGameMode(mode); }

    /** Tells the client its abilities. */
    public void sendAbilities() { this.sendPlayerAbilities(); }

    public boolean isCreative() { return this.abilities.creativeMode; }

    /** The inventory whose screen the player has open (null: none). */
    public Base openedInventory;

    @Override
    public void displayBase(Base inventory) { this.openedInventory = inventory; }

    /** Sends the container's changed slots. */
    public void sendContainerUpdate(Container container) { container.detectAndSendChanges(); }

    /** Shows the player a chat message. */
    public void sendMessage(ChatComponent message) { this.addChatMessage(message); }

    public Vehicle(World2 world, com.mojang.authlib.GameProfile profile) { super(world, profile); }
}
