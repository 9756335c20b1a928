package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.SessionService;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.local.LocalAddress;
import io.netty.channel.local.LocalServerChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the base game's server: listens on this machine only (loopback, a free port), gives each
 * connection the handshake handler, ticks the connections, and holds what login and status read (key pair,
 * online mode, compression threshold, session service, player list, status answer).
 */
public class GameServer implements CommandSender {
    private final List<ClientConnection> connections = new CopyOnWriteArrayList<ClientConnection>();
    private final SessionService sessionService = new SessionService();
    private final Players players = new Players();
    private final KeyPair keyPair;
    private final SettingsBundle status = new SettingsBundle();
    private NioEventLoopGroup group;
    private Channel listener;
    private boolean onlineMode;
    private boolean offlineFallback;
    private int compressionThreshold = -1;

    /** The server's worlds: overworld, nether, end (filled when a world is loaded). */
    public final World3[] worldServers = new World3[3];
    private static GameServer instance;

    /** The server made last (null when none is running in this process). */
    public static GameServer getInstance() { return instance; }

    /** Whether the overworld is loaded. */
    public boolean isReady() { return this.worldServers[0] != null; }

    /** The world of a dimension: nether (-1) and end (1) after the overworld. */
    public World3 getWorld(int dimension) { return this.worldServers[dimension == -1 ? 1 : dimension == 1 ? 2 : 0]; }

    /** The server's worlds (the commands' name). */
    public final World3[] worlds = this.worldServers;

    public static GameServer getServer() { return instance; }

    private volatile boolean running = true;

    /** The server thread's work: ticks the server every 50 ms until it is shut down. */
    public final Runnable2 task = new Runnable2();

    public class Runnable2 {
        public void process() {
            // Sleeps a flat 50 ms after each tick, so a slow tick stretches the gap. The base
            // game's loop counts the time that has passed and runs extra ticks to catch up, and it
            // turns an exception into a crash report, where here the exception ends this loop.
            while (GameServer.this.running) {
                GameServer.this.tick();
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Ends the server loop after the tick running now. */
    public void initiateShutdown() { this.running = false; }

    public boolean isRunning() { return this.running; }

    private final ProfileCache profileCache = new ProfileCache();
    private InteractionMode defaultGameType = InteractionMode.SURVIVAL;

    public ProfileCache getProfileCache() { return this.profileCache; }

    /** The game mode new players get. */
    public void setGameType(InteractionMode mode) { this.defaultGameType = mode; }

    public InteractionMode getGameType() { return this.defaultGameType; }

    /** The players in the server's worlds. */
    public List<Vehicle> getPlayers() {
        List<Vehicle> found = new ArrayList<Vehicle>();
        for (World3 world : this.worldServers) {
            if (world == null) continue;
            for (Object o : world.playerEntities) if (o instanceof Vehicle) found.add((Vehicle) o);
        }
        return found;
    }

    public Vehicle getPlayerByName(String name) {
        for (Vehicle player : this.getPlayers()) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    /** The entity with that id text in one of the worlds, or null (also when the text is no id). */
    public Entity3 getEntityByUuid(String id) {
        for (World3 world : this.worldServers) {
            if (world == null) continue;
            for (Object o : world.loadedEntityList) if (((Entity3) o).getUniqueID().toString().equals(id)) return (Entity3) o;
        }
        return null;
    }

    public String[] getPlayerNames() {
        List<Vehicle> players = this.getPlayers();
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; ++i) names[i] = players.get(i).getName();
        return names;
    }

    public String[] getUsernames() { return this.getPlayerNames(); }

    /** The profiles of the players on the server. */
    public GameProfile[] getGameProfiles() {
        List<Vehicle> players = this.getPlayers();
        GameProfile[] profiles = new GameProfile[players.size()];
        for (int i = 0; i < profiles.length; ++i) profiles[i] = players.get(i).getGameProfile();
        return profiles;
    }

    public GameServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            this.keyPair = generator.generateKeyPair();
            instance = this;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Listens on the loopback address and returns the bound address. */
    public InetSocketAddress start() {
        this.group = new NioEventLoopGroup(1);
        this.listener = new ServerBootstrap().group(this.group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel channel) {
                        ClientConnection connection = new ClientConnection(ProtocolType.OUTBOUND);
                        channel.pipeline().addLast(new FrameSplitter()).addLast(new PacketDecoder(ProtocolType.OUTBOUND))
                                .addLast(new FramePrepender()).addLast(new PacketEncoder(ProtocolType.INBOUND)).addLast(connection);
                        connection.setPacketListener(new CommandDispatcher(GameServer.this, connection));
                        GameServer.this.connections.add(connection);
                    }
                }).bind(InetAddress.getLoopbackAddress(), 0).syncUninterruptibly().channel();
        return (InetSocketAddress) this.listener.localAddress();
    }

    /** Listens in memory (the game's own world): packets pass as objects, with no pipeline stages. */
    public LocalAddress startLocal() {
        this.listener = new ServerBootstrap().group((EventLoopGroup) ClientConnection.localGroupFactory.get()).channel(LocalServerChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel channel) {
                        ClientConnection connection = new ClientConnection(ProtocolType.OUTBOUND);
                        channel.pipeline().addLast(connection);
                        connection.setPacketListener(new CommandDispatcher(GameServer.this, connection));
                        GameServer.this.connections.add(connection);
                    }
                }).bind(LocalAddress.ANY).syncUninterruptibly().channel();
        return (LocalAddress) this.listener.localAddress();
    }

    /** Tasks handed to the server's thread (the packets its connections read), run at the start of its next tick. */
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<Runnable>();

    public void addScheduledTask(Runnable task) { this.tasks.add(task); }

    /** The thread that ticks the server (null before its first tick). */
    private volatile Thread serverThread;

    /** Whether the caller is the server's thread (or nothing ticks the server yet). */
    public boolean isServerThread() { return this.serverThread == null || this.serverThread == Thread.currentThread(); }

    /**
     * One server tick: the tasks handed to it; each world's tick (time, scheduled and random block ticks) and its
     * entities; the player list's; then each connection sends what it queued and ticks its handler; closed ones are
     * dropped.
     */
    public void tick() {
        this.serverThread = Thread.currentThread();
        this.tickCount++;
        // Runs each task directly, so an exception thrown by a task skips the rest of the tick and
        // escapes tick(); the base game wraps its queued tasks so that a failure is logged and the
        // tick goes on.
        for (Runnable task; (task = this.tasks.poll()) != null; ) task.run();
        for (World3 world : this.worldServers) {
            if (world == null) continue;
            world.tick();
            world.updateEntities();
        }
        if (this.serverPlayerList != null) this.serverPlayerList.tickPlayerData();
        for (ClientConnection connection : this.connections) {
            if (connection.hasNoChannel()) {
                continue;
            }
            if (connection.isConnected()) {
                connection.flushChannel();
            } else {
                connection.handleDisconnection();
                this.connections.remove(connection);
            }
        }
    }

    /** Closes the connections and stops listening. */
    public void stop() {
        // Saves no worlds or player data, unlike the base game's shutdown, which writes both
        // before it closes the network.
        for (ClientConnection connection : this.connections) {
            if (connection.isConnected()) connection.disconnect(new RefNode(""));
        }
        if (this.listener != null) {
            this.listener.close().syncUninterruptibly();
        }
        if (this.group != null) {
            this.group.shutdownGracefully();
        }
    }

    public List<ClientConnection> getConnections() { return this.connections; }

    private boolean announceAchievements = true;
    private volatile int tickCount;
    /** Messages told to every player (the chat of a headless server). */
    public final List<ChatComponent> announced = new ArrayList<ChatComponent>();

    public boolean isAchievementsEnabled() { return this.announceAchievements; }

    public void setAchievementsEnabled(boolean on) { this.announceAchievements = on; }

    public int getTickCount() { return this.tickCount; }

    public void setTickCount(int ticks) { this.tickCount = ticks; }

    /** Tells every player a message. */
    public GameServer getNotifier() { return this; }

    public void show(ChatComponent message) {
        if (this.serverPlayerList != null) this.serverPlayerList.sendChatMessage(message, true); // logged too
        else this.announced.add(message);
    }

    public KeyPair getKeyPair() { return this.keyPair; }

    public boolean isOnlineMode() { return this.onlineMode; }

    public void setOnlineMode(boolean onlineMode) { this.onlineMode = onlineMode; }

    /** Whether a player whose session can't be checked may still join with an offline profile. */
    public boolean allowsOfflineLogin() { return this.offlineFallback; }

    public void setOfflineFallback(boolean offlineFallback) { this.offlineFallback = offlineFallback; }

    public int getCompressionThreshold() { return this.compressionThreshold; }

    public void setCompressionThreshold(int threshold) { this.compressionThreshold = threshold; }

    public SessionService getSessionService() { return this.sessionService; }

    public Players getPlayerList() { return this.players; }

    /** The status answer sent to a status query. */
    public SettingsBundle getChunkData() { return this.status; }

    /**
     * The server's player list as login uses it: each call goes to the project's PlayerList when one runs on this server
     * (its login errors with bans and whitelist, its player made and placed, its players, its sending); a bare server
     * keeps its own banned names, joined profiles, players and whitelist.
     */
    public class Players {
        private final Set<String> bannedNames = new HashSet<String>();
        private final List<GameProfile> joined = new ArrayList<GameProfile>();
        private final List<ClientConnection> joinedConnections = new ArrayList<ClientConnection>();
        private int maxPlayers = 20;
        private String banReason = "banned";
        private String fullReason = "full";

        public void ban(String name, String reason) {
            this.bannedNames.add(name);
            this.banReason = reason;
        }

        public void setMaxPlayers(int maxPlayers, String fullReason) {
            this.maxPlayers = maxPlayers;
            this.fullReason = fullReason;
        }

        /** Why this player may not join, or null when it may. */
        public String canJoin(SocketAddress address, GameProfile profile) {
            if (serverPlayerList != null) {
                return serverPlayerList.getLoginError(address, profile);
            }
            // Without the project's list only banned names and the player count are checked; the
            // base game's list also checks banned addresses and the whitelist.
            if (this.bannedNames.contains(profile.getName())) {
                return this.banReason;
            }
            return this.joined.size() >= this.maxPlayers ? this.fullReason : null;
        }

        public GameProfile createPlayer(GameProfile profile) {
            // Returns the profile as given, where the base game makes the player entity at this
            // step.
            return profile;
        }

        /** The logged-in player joins: the project's list makes its server player and places it in its world. */
        public void initializeConnection(ClientConnection connection, GameProfile player) {
            if (serverPlayerList != null) {
                serverPlayerList.placeNewPlayer(connection, serverPlayerList.createPlayer(player));
                return;
            }
            this.joined.add(player);
            this.joinedConnections.add(connection);
        }

        public List<GameProfile> getJoined() { return this.joined; }

        private final List<Vehicle> ownPlayers = new CopyOnWriteArrayList<Vehicle>();

        /** The players on the server, and sending a packet to each of them. */
        public final List<Vehicle> players = new java.util.AbstractList<Vehicle>() {
            private List<Vehicle> list() { return serverPlayerList != null ? serverPlayerList.players : ownPlayers; }
            public Vehicle get(int index) { return this.list().get(index); }
            public int size() { return this.list().size(); }
            public void add(int index, Vehicle player) { this.list().add(index, player); }
            public Vehicle remove(int index) { return this.list().remove(index); }
        };

        public void broadcast(Packet2 packet) { for (Vehicle player : this.players) player.connection.sendPacket(packet); }

        /** The whitelist (the project's list, kept in the server folder's file unless another is set). */
        private UserList whitelist;

        public UserList getWhitelist() {
            if (serverPlayerList != null) return serverPlayerList.getWhitelist();
            if (this.whitelist == null) this.whitelist = new UserList(new java.io.File("whitelist.json"));
            return this.whitelist;
        }

        public void setWhitelist(UserList whitelist) { this.whitelist = whitelist; }

        public void addWhitelistedPlayer(GameProfile profile) { this.getWhitelist().add(new UserEntry(profile)); }

        public boolean isWhitelisted(GameProfile profile) { return this.getWhitelist().containsKey(profile); }
    }

    private String serverOwner;
    private boolean demo;
    private String resourcePackUrl = "", resourcePackHash = "";

    /**
     * Fixed text, where the base game's server reports "vanilla".
     */
    public String getBrand() { return "stand-in"; }

    /** The project's player list running on this server (set by whoever starts it; getPlayerList() hands its calls to it). */
    private PlayerList serverPlayerList;

    public PlayerList getServerPlayerList() { return this.serverPlayerList; }

    public void setServerPlayerList(PlayerList list) { this.serverPlayerList = list; }
    public void flushAllWorlds() { for (World3 world : this.worldServers) if (world != null) world.getSaveHandler().flush(); }
    public int getOpPermissionLevel() { return 4; }
    public String getResourcePackUrl() { return this.resourcePackUrl; }
    public String getResourcePackHash() { return this.resourcePackHash; }
    /** The resource pack offered to each player that joins (an empty address: none). */
    public void setResourcePack(String url, String hash) { this.resourcePackUrl = url; this.resourcePackHash = hash; }

    /** The server's commands (the project's), which the players' typed "/" lines run. */
    private final ServerCommandManager commandManager = new ServerCommandManager();
    public IndexQuery getCommandManager() { return this.commandManager; }

    // ---- the server as a command sender (its console): it may run every command, in the overworld ----
    public String getName() { return "Server"; }
    public ChatComponent getDisplayName() { return new RefNode(this.getName()); }
    /**
     * Keeps the message in announced instead of writing it to the log as the base game's console
     * does, so that list grows with each message.
     */
    public void sendMessage(ChatComponent message) { this.logChatMessage(message); }
    public boolean hasPermission(int level, String command) { return true; }
    public BlockPos getPosition() { return BlockPos.ORIGIN; }
    public SpawnPos getPositionVector() { return new SpawnPos(0.0D, 0.0D, 0.0D); }
    public World2 getWorld() { return this.worldServers[0]; }
    public Entity3 getEntity() { return null; }
    public boolean isSendingFeedback() { return true; }
    public void recordCommandResult(ChatType type, int value) { }
    /** The name of the player whose own game this server is (null on a dedicated server). */
    public String getServerOwner() { return this.serverOwner; }
    public void setServerOwner(String name) { this.serverOwner = name; }
    public boolean isSinglePlayer() { return this.serverOwner != null; }
    public boolean isDemo() { return this.demo; }
    public void logChatMessage(ChatComponent message) { this.announced.add(message); }
}
