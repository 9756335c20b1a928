package unnamed;

/**
 * Stand-in for the base game's server-side player: a player with a network connection (until it joins, one that keeps
 * what is sent), its interaction manager (game mode, digging, using items), its statistics, and a command sender.
 */
public class Vehicle extends PlayerEntity implements CommandSender {
    public LoginHandler connection = new LoginHandler();
    /** Round-trip time of the connection in milliseconds. */
    public int ping;
    /** The player's interaction manager (game mode, digging, using items). */
    public BlockBreakController interactionManager;

    /** The name shown in the player list (null: the plain name). */
    public ChatComponent getTabListDisplayName() { return null; }

    /** Chunks waiting to be sent to the player, and chunks it watches (the chunk map's two names for one list). */
    public final java.util.List pendingChunks = new java.util.LinkedList(), watchedChunks = this.pendingChunks;

    /** Sets the player's game mode on the server (the player base only keeps it on the client). */
    @Override
    public void setGameMode(InteractionMode mode) { this.interactionManager.setState(mode); }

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

    public Vehicle(World2 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.interactionManager = new BlockBreakController(world);
        this.interactionManager.player = this;
    }

    /** A player of the server's player list, in a world (on top of its spawn column), with its block-breaking controller. */
    public Vehicle(GameServer server, World2 world, com.mojang.authlib.GameProfile profile, BlockBreakController breaker) {
        this(world, profile);
        BlockPos spawn = world.getTopPosition(world.getSpawnPoint());
        this.setLocationAndAngles(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D, 0.0F, 0.0F);
        this.interactionManager = breaker;
        breaker.player = this;
        if (server.getServerPlayerList() != null) this.stats = server.getServerPlayerList().getPlayerData(this);
    }

    /** The entity the player watches (itself unless spectating). */
    public Entity3 cameraEntity = this;
    /** The player's address as text. */
    public String address = "local";
    private StatFileManager stats;

    /** The player's statistics (its file from the player list). */
    public StatFileManager getStats() { return this.stats; }

    @Override
    public boolean isSpectator() { return this.interactionManager.getState() == InteractionMode.SPECTATOR; }

    /** A stat counts up in the player's statistics (which tell of the change). */
    @Override
    public void addStat(Stat stat, int amount) { if (stat != null && this.stats != null) this.stats.increment(this, stat, amount); }

    /** Where the chunk map last placed the player (its own record: the entity's previous position moves each tick). */
    public double managedPosX, managedPosZ;

    /** The player's tick on the server: its update, the block it digs, then up to ten chunks waiting to be sent. */
    @Override
    public void updateAnimation() {
        super.updateAnimation();
        this.interactionManager.tickBlockBreak();
        for (int i = 0; i < 10 && !this.pendingChunks.isEmpty(); ++i) {
            PosKey pos = (PosKey) this.pendingChunks.remove(0);
            this.connection.sendPacket(new ChunkDataPacket(this.world.getChunk(pos.x, pos.z), true, 65535));
        }
    }

    /** A chat message to the player's client. */
    @Override
    public void addChatMessage(ChatComponent message) { this.connection.sendPacket(new StateMessage(message, (byte) 0)); }

    /** Opens a villager's trade: its container becomes the player's open one. */
    @Override
    public void displayRewardable(Rewardable merchant) { this.openContainer = new FurnaceContainer(this.inventory, merchant, this.world); }

    // ---- the player as a command sender, where it stands: it may run commands when the player list's operator test
    // (canBypassPlayerLimit: an operator, or the owner of a single-player world that allows commands) lets it ----
    public boolean hasPermission(int level, String command) {
        // This stub ignores the level and the command; the game's player lets anyone run a few
        // everyday commands and compares an operator's permission level with the one asked.
        GameServer server = GameServer.getInstance();
        return server != null && server.getServerPlayerList() != null && server.getServerPlayerList().canBypassPlayerLimit(this.getGameProfile());
    }
    public World2 getWorld() { return this.world; }
    public Entity3 getEntity() { return this; }
    public boolean isSendingFeedback() { return true; }
    public void recordCommandResult(ChatType type, int value) { }

    public World3 getServerWorld() { return (World3) this.world; }

    public String getTag() { return this.address; }

    /** Takes over what the old player carried across a respawn. */
    public void copyDataFrom(Vehicle old) {
        // This stub always copies inventory and experience; the game's player does so only on a
        // return from the End or when the keep-inventory rule is on.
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

    /** Offers the client the server's resource pack. */
    public void setResourcePack(String url, String hash) { this.connection.sendPacket(new ResourcePackOffer(url, hash)); }
}
