package unnamed;

/** Stand-in for the base game's server-side player: a player with a network connection. */
public class Vehicle extends PlayerEntity {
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

    /** Opens the menu of a block the player used: the menu's container becomes the player's open one. */
    @Override
    public void displayInteraction(PlacedRef menu) { this.openContainer = menu.createContainer(this.inventory, this); }

    /** Sends the container's changed slots. */
    public void sendContainerUpdate(Container container) { container.detectAndSendChanges(); }

    /** Shows the player a chat message. */
    public void sendMessage(ChatComponent message) { this.addChatMessage(message); }

    public Vehicle(World2 world, com.mojang.authlib.GameProfile profile) { super(world, profile); }

    /** A player of the server's player list, in a world (on top of its spawn column), with its block-breaking controller. */
    public Vehicle(GameServer server, World2 world, com.mojang.authlib.GameProfile profile, BlockBreakController breaker) {
        this(world, profile);
        BlockPos spawn = world.getTopPosition(world.getSpawnPoint());
        this.setLocationAndAngles(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D, 0.0F, 0.0F);
        this.blockBreaker = breaker;
        breaker.player = this;
        if (server.getServerPlayerList() != null) this.stats = server.getServerPlayerList().getPlayerData(this);
    }

    public BlockBreakController blockBreaker;
    /** The entity the player watches (itself unless spectating). */
    public Entity3 cameraEntity = this;
    /** The player's address as text. */
    public String address = "local";
    private StatFileManager stats;

    /** The player's statistics (its file from the player list). */
    public StatFileManager getStats() { return this.stats; }

    @Override
    public boolean isSpectator() { return this.interactionManager.getGameMode() == InteractionMode.SPECTATOR; }

    public World3 getServerWorld() { return (World3) this.world; }

    public String getTag() { return this.address; }

    /** Takes over what the old player carried across a respawn. */
    public void copyDataFrom(Vehicle old) {
        this.inventory.copyInventory(old.inventory);
        this.experienceLevel = old.experienceLevel;
        this.totalExperience = old.totalExperience;
        this.experienceProgress = old.experienceProgress;
    }

    /** Opens the player's own inventory container to it. */
    public void initialize() {}

    public void setAbilities(PlayerAbilities abilities) { this.sendAbilities(); }

    public void updateAbilities() { this.sendAbilities(); }

    public void setState(Stat stat) { this.addStat(stat, 1); }

    /** The resource pack the server asks the client to use. */
    public String resourcePackUrl, resourcePackHash;

    public void setResourcePack(String url, String hash) { this.resourcePackUrl = url; this.resourcePackHash = hash; }
}
