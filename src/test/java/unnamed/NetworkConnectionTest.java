/*
 * Runs real netty connections against a GameServer started fresh on the loopback address for each
 * test and stopped after it. connect assembles the client pipeline by hand. Tests send handshake
 * and login packets, then wait with await, which ticks the server between looks so queued logins
 * advance, and read what LoginClient recorded. Other tests use EmbeddedChannel to drive a single
 * handler without sockets. One test adds compression and AES stages on both ends to check that a
 * long message survives them.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.jupiter.api.Assertions.*;

/** Client connections to the stand-in server on the loopback address, through the project's pipeline classes. */
class NetworkConnectionTest {
    /**
     * Both fields are replaced for every test by startServer; address is whatever start returned.
     */
    private GameServer server;
    private InetSocketAddress address;

    /** The client side of login: records what the server sends. */
    static final class LoginClient implements GameNetHandler {
        /**
         * Copy-on-write because netty's event-loop thread adds packets while the test thread reads
         * the size and entries.
         */
        final List<Object> received = new CopyOnWriteArrayList<>();

        public void handleEncryptionRequest(EncryptionRequest request) { received.add(request); }

        public void handleLoginSuccess(LoginSuccess success) { received.add(success); }

        public void handleDisconnect(DisconnectPacket packet) { received.add(packet); }

        public void handleServerCheck(ServerCheck packet) { received.add(packet); }

        /**
         * A chat reason is recorded too, so an ignored message also makes the list non-empty.
         */
        public void onIgnored(ChatComponent reason) { received.add(reason); }
    }

    @BeforeEach
    void startServer() {
        server = new GameServer();
        address = server.start();
    }

    @AfterEach
    void stopServer() {
        // Stopping after each test means every test begins with no connections and an empty player
        // list, which serverSide's size check of 1 needs.
        server.stop();
    }

    /** The parts in the order ChannelPipelineInitializer adds them (netty names them: the code's names are all empty). */
    private ClientConnection connect(PacketHandler3 listener) throws InterruptedException {
        // The ClientConnection goes last in the pipeline, so it sees whole decoded packets after
        // the splitter and decoder.
        ClientConnection client = new ClientConnection(ProtocolType.DEFAULT);
        new Bootstrap().group((EventLoopGroup) ClientConnection.nioGroupFactory.get()).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    protected void initChannel(Channel channel) {
                        // Inbound bytes pass splitter then decoder. Outbound packets pass encoder
                        // then prepender, because netty runs outbound handlers from the tail
                        // backwards.
                        channel.pipeline().addLast(new FrameSplitter()).addLast(new PacketDecoder(ProtocolType.INBOUND))
                                .addLast(new FramePrepender()).addLast(new PacketEncoder(ProtocolType.OUTBOUND)).addLast(client);
                    }
                }).connect(address).syncUninterruptibly();
        // A null listener is allowed for callers that install their own afterwards, as
        // statusClient does.
        if (listener != null) client.setPacketListener(listener);
        // connect returning does not by itself show the field is filled; it is set from the
        // handler side, so the test waits for it.
        await(() -> client.channel != null);
        return client;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        await(done, true);
    }

    /** Waits for the condition, ticking the server between looks unless told not to (a tick accepts a login that has said its name). */
    private void await(BooleanSupplier done, boolean tick) throws InterruptedException {
        // Up to 3000 looks 20 ms apart, about 60 seconds. The condition is asserted once more
        // after the loop, so a timeout fails the test instead of returning quietly.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            if (tick) server.tick();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private ClientConnection serverSide() throws InterruptedException {
        // Waits until the server holds exactly one connection with its channel set; callers
        // connect only one client before this.
        await(() -> server.getConnections().size() == 1 && server.getConnections().get(0).channel != null);
        return server.getConnections().get(0);
    }

    /** Compression and encryption where ClientConnection.setCompressionThreshold and enableEncryption put them. */
    private static void addStages(Channel channel, SecretKey key) throws Exception {
        channel.eventLoop().submit(() -> { // on the channel's thread, as the packet handlers add them: added from another, a stage misses what is read before it is in
            ChannelPipeline pipeline = channel.pipeline();
            // Each stage is placed before an existing stage found by class. Compression sits
            // between framing and packet coding, and the cipher sits outside framing so it acts on
            // the raw bytes. Both ends use the same value, 64.
            pipeline.addBefore(pipeline.context(PacketDecoder.class).name(), null, new CompressionDecoder(64));
            pipeline.addBefore(pipeline.context(PacketEncoder.class).name(), null, new CompressionEncoder(64));
            pipeline.addBefore(pipeline.context(FrameSplitter.class).name(), null, new CipherDecoder(cipher(Cipher.DECRYPT_MODE, key)));
            pipeline.addBefore(pipeline.context(FramePrepender.class).name(), null, new CipherEncoder(cipher(Cipher.ENCRYPT_MODE, key)));
            // sync blocks until the task has run, so the stages are in place before the caller
            // sends any packet.
            return null;
        }).sync();
    }

    private static Cipher cipher(int mode, SecretKey key) throws Exception {
        // CFB8 with no padding works byte by byte, so it fits a stream. The key bytes also serve
        // as the IV, and both ends build the cipher the same way, so their streams match.
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(key.getEncoded()));
        return cipher;
    }

    /**
     * Appends numbered words until the length is reached, so the result may run past it. For
     * example, length 10: "reason " then 7 gives "reason 7 " (9 chars), and the next pass adds
     * "reason 16 " for 19 chars.
     */
    private static String text(int length) {
        StringBuilder builder = new StringBuilder();
        while (builder.length() < length) {
            builder.append("reason ").append(builder.length()).append(' ');
        }
        return builder.toString();
    }

    @Test
    void packetsCrossFramedCompressedAndEncryptedWhole() throws Exception {
        LoginClient handler = new LoginClient();
        ClientConnection client = connect(handler);
        ClientConnection onServer = serverSide();
        SecretKey key = new SecretKeySpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, "AES");
        // Stages go on both ends before any packet is sent; with only one side, that side would
        // treat plain bytes as cipher text.
        addStages(client.channel, key);
        addStages(onServer.channel, key);

        client.sendPacket(new ConnectRequest(47, address.getHostString(), address.getPort(), Component.LOGIN));
        client.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, "Alex")));
        // Waits without ticking. A tick would accept the login once the name is in and replace the
        // login handler, so the profile is read while ClientLoginHandler still listens.
        await(() -> onServer.getPacketListener() instanceof ClientLoginHandler
                && ((ClientLoginHandler) onServer.getPacketListener()).gameProfile != null, false);
        assertEquals("Alex", ((ClientLoginHandler) onServer.getPacketListener()).gameProfile.getName());

        // 3000 characters is far longer than the 64 given to the compression stages, so the
        // disconnect crosses both compression and cipher.
        String reason = text(3000);
        ((ClientLoginHandler) onServer.getPacketListener()).disconnect(reason);
        await(() -> !handler.received.isEmpty());
        assertEquals(reason, ((DisconnectPacket) handler.received.get(0)).getReason().getText());
    }

    @Test
    void theCodesOwnStageNamesAreAllEmptySoNettyRefusesThem() throws Exception {
        ClientConnection client = new ClientConnection(ProtocolType.DEFAULT);
        EmbeddedChannel channel = new EmbeddedChannel(new ChannelPipelineInitializer(client));
        // Builds the project's own initializer on an embedded channel and expects the set-up to
        // stop before the connection stage is added, leaving the channel closed.
        assertNull(channel.pipeline().get(ClientConnection.class), "the second empty name is refused, the set-up stops");
        assertFalse(channel.isOpen());

        ClientConnection joined = connect(new LoginClient());
        // After the hand-built connect, both methods that add stages to a live pipeline are
        // expected to throw.
        assertThrows(RuntimeException.class, () -> joined.setCompressionThreshold(64));
        assertThrows(RuntimeException.class, () -> joined.enableEncryption(new SecretKeySpec(new byte[16], "AES")));
    }

    @Test
    void loginOfflineIsAcceptedAndARuleRefusesWithItsReason() throws Exception {
        // With a threshold of 256 the client first gets a ServerCheck carrying it, then
        // LoginSuccess, which is why two packets are awaited.
        server.setCompressionThreshold(256);
        server.getPlayerList().ban("Steve", "you are banned");
        LoginClient alex = new LoginClient();
        ClientConnection first = connect(alex);
        first.sendPacket(new ConnectRequest(47, address.getHostString(), address.getPort(), Component.LOGIN));
        first.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, "Alex")));
        await(() -> alex.received.size() == 2);
        assertEquals(256, ((ServerCheck) alex.received.get(0)).getValue());
        com.mojang.authlib.GameProfile accepted = ((LoginSuccess) alex.received.get(1)).getProfile();
        assertEquals("Alex", accepted.getName());
        // Offline login gives the UUID that nameUUIDFromBytes derives from the name's UTF-8 bytes,
        // so the expected id can be computed here.
        assertEquals(UUID.nameUUIDFromBytes("Alex".getBytes(java.nio.charset.StandardCharsets.UTF_8)), accepted.getId());
        assertEquals(1, server.getPlayerList().getJoined().size());

        LoginClient steve = new LoginClient();
        ClientConnection second = connect(steve);
        second.sendPacket(new ConnectRequest(47, address.getHostString(), address.getPort(), Component.LOGIN));
        second.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, "Steve")));
        // Waits for both the disconnect packet and the closed connection, so the joined count
        // checked after it is settled.
        await(() -> !steve.received.isEmpty() && !second.isConnected());
        assertEquals("you are banned", ((DisconnectPacket) steve.received.get(0)).getReason().getText());
        assertEquals(1, server.getPlayerList().getJoined().size());
    }

    @Test
    void aLoginThatSaysNothingForSixHundredTicksIsDropped() throws Exception {
        LoginClient handler = new LoginClient();
        ClientConnection client = connect(handler);
        ClientConnection onServer = serverSide();
        client.sendPacket(new ConnectRequest(47, address.getHostString(), address.getPort(), Component.LOGIN));
        // Waits without ticks so the ticks counted below all fall after the login handler exists.
        await(() -> onServer.getPacketListener() instanceof ClientLoginHandler, false);
        // Puts the client in the login state, matching the server's side, so a packet the server
        // sends in that state can be decoded.
        client.setState(Component.LOGIN);
        // Exactly 600 ticks pass with nothing received; the single tick after them is the one that
        // must cause the disconnect.
        for (int tick = 0; tick < 600; tick++) {
            server.tick();
        }
        assertTrue(handler.received.isEmpty());
        server.tick();
        await(() -> !handler.received.isEmpty() && !client.isConnected());
        assertTrue(handler.received.get(0) instanceof DisconnectPacket);
    }

    @Test
    void aLocalConnectionLogsInWithoutKeyExchangeOrCompression() throws Exception {
        // Online mode and compression are both set, yet the local connection must receive only
        // LoginSuccess.
        server.setOnlineMode(true);
        server.setCompressionThreshold(256);
        ClientConnection client = ClientConnection.connectLocal(server.startLocal());
        LoginClient handler = new LoginClient();
        client.setPacketListener(handler);
        await(() -> client.channel != null);
        assertTrue(client.isLocal());
        // Host and port are left empty and zero since the local connection uses no socket address.
        client.sendPacket(new ConnectRequest(47, "", 0, Component.LOGIN));
        client.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, "Alex")));
        await(() -> !handler.received.isEmpty());
        assertEquals(1, handler.received.size(), "no key request and no compression packet");
        assertEquals("Alex", ((LoginSuccess) handler.received.get(0)).getProfile().getName());
    }

    @Test
    void handshakeWithAnotherProtocolIsRefused() throws Exception {
        LoginClient handler = new LoginClient();
        ClientConnection client = connect(handler);
        client.channel.eventLoop().submit(() -> { // in one step: the refusal answers the first packet in the state the second switches to
            // Protocol 48 differs from the 47 the other tests send, so the handshake is refused.
            client.sendPacket(new ConnectRequest(48, address.getHostString(), address.getPort(), Component.LOGIN));
            client.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, "Alex")));
        }).sync();
        await(() -> !handler.received.isEmpty() && !client.isConnected());
        assertTrue(handler.received.get(0) instanceof DisconnectPacket);
    }

    @Test
    void onlineLoginGetsTheKeyRequestButTheServerCannotTurnOnItsCipher() throws Exception {
        server.setOnlineMode(true);
        LoginClient handler = new LoginClient();
        ClientConnection client = connect(handler);
        client.sendPacket(new ConnectRequest(47, address.getHostString(), address.getPort(), Component.LOGIN));
        client.sendPacket(new LoginStart(new com.mojang.authlib.GameProfile(null, "Alex")));
        await(() -> !handler.received.isEmpty());
        EncryptionRequest request = (EncryptionRequest) handler.received.get(0);
        assertNull(request.getPublicKey(), "CryptoUtils can't read the key: its algorithm name is hidden");

        SecretKey secret = new SecretKeySpec(new byte[16], "AES");
        // The reply uses the server's real public key and the request's verify token. The server
        // is then expected to close the connection without adding a player.
        client.sendPacket(new SecretKeyPacket(secret, server.getKeyPair().getPublic(), request.getVerifyToken()));
        await(() -> !client.isConnected());
        assertTrue(server.getPlayerList().getJoined().isEmpty());
    }

    private ClientConnection statusClient(ServerPinger pinger, ServerProfile info) throws Exception {
        // Connects with no listener first, because the status listener takes the connection itself
        // as an argument.
        ClientConnection client = connect(null);
        client.setPacketListener(new ServerStatusListener(pinger, info, client));
        client.sendPacket(new ConnectRequest(47, address.getHostString(), address.getPort(), Component.STATUS));
        return client;
    }

    @Test
    void statusAnswerCollapsesUnderTheHiddenKeysSoTheClientFallsBack() throws Exception {
        SettingsBundle status = server.getChunkData();
        status.setChatComponent(new RefNode("A world"));
        status.setSecondarySettings(new SecondarySettings(20, 3));
        status.setNamedInt(new NamedInt("1.8", 47));
        DataStream json = new DataStream();
        new ServerStatus(status).write(json);
        assertEquals("{\"\":{\"\":47}}", json.readString(32767), "every field is written under the same empty key");

        ServerProfile info = new ServerProfile("", "");
        ServerPinger pinger = new ServerPinger();
        ClientConnection client = statusClient(pinger, info);
        // The server's answer cannot be read back into a status, and the connection closes.
        client.sendPacket(new ChunkRequest());
        await(() -> !client.isConnected());
        // Calling handleDisconnection by hand runs the listener's disconnect path. That path
        // writes the fallback owner and a timestamp of 0, and adds info to the pinger's older
        // pings.
        client.handleDisconnection();
        assertEquals(ChatFormatting.RED + "", info.owner);
        assertEquals(0L, info.timestamp);
        assertEquals(java.util.Collections.singletonList(info), pinger.getOlderPing());
    }

    @Test
    void statusListenerReadsTheStatusAndMeasuresThePing() throws Exception {
        ServerProfile info = new ServerProfile("", "");
        ClientConnection client = statusClient(new ServerPinger(), info);
        SettingsBundle status = new SettingsBundle();
        status.setChatComponent(new RefNode("A world"));
        SecondarySettings players = new SecondarySettings(20, 2);
        players.setProfiles(new com.mojang.authlib.GameProfile[] {new com.mojang.authlib.GameProfile(null, "Alex")});
        status.setSecondarySettings(players);
        status.setNamedInt(new NamedInt("1.8", 47));
        serverSide();
        ((PingListener) client.getPacketListener()).onServerStatus(new ServerStatus(status));
        await(() -> !client.isConnected());
        assertEquals("A world", info.owner);
        assertEquals("1.8", info.category);
        assertEquals(47, info.version);
        // Both numbers given to SecondarySettings appear in the comment, each in gray.
        assertEquals(ChatFormatting.GRAY + "20" + ChatFormatting.RESET + ChatFormatting.GRAY + "2", info.comment);
        assertEquals("Alex\n19", info.label, "the sample, then how many more (its words are hidden)");
        // The measured ping must be at least 0 and under 5000.
        assertTrue(info.timestamp >= 0 && info.timestamp < 5000);
    }

    @Test
    void thePacketEventLetsTheModDropAPacket() {
        LoginClient handler = new LoginClient();
        ClientConnection client = new ClientConnection(ProtocolType.DEFAULT);
        // An embedded channel runs ClientConnection alone, so writeInbound hands it packets
        // without any socket or codec.
        EmbeddedChannel channel = new EmbeddedChannel(client);
        client.setPacketListener(handler);
        EventHandler<ConfigHolder> dropDisconnects = new EventHandler<ConfigHolder>(ConfigHolder.class) {
            public void onEvent(ConfigHolder event) {
                // Only events whose context is a DisconnectPacket are cancelled, so the
                // ServerCheck still reaches the listener.
                event.setCancelled(event.context instanceof DisconnectPacket);
            }
        };
        Client.getInstance().eventBus.addHandler(dropDisconnects);
        try {
            channel.writeInbound(new DisconnectPacket(new RefNode("dropped")));
            channel.writeInbound(new ServerCheck(5));
        } finally {
            // Removing the handler in finally leaves the shared client event bus as it was, even
            // if a write throws.
            Client.getInstance().eventBus.removeHandler(dropDisconnects);
        }
        assertEquals(1, handler.received.size());
        assertEquals(5, ((ServerCheck) handler.received.get(0)).getValue());
    }

    @Test
    void aPacketThatFailsPartWayThroughItsFieldsIsNotSent() {
        EmbeddedChannel channel = new EmbeddedChannel(new PacketEncoder(ProtocolType.OUTBOUND));
        // The encoder reads the protocol state from this channel attribute, so it must be set
        // before any write.
        channel.attr(ClientConnection.channelStateKey).set(Component.INITIAL);
        assertThrows(Exception.class, () -> channel.writeOutbound(new ConnectRequest(47, "localhost", 25565, null))); // no state to ask for
        // Nothing was written out, so a partly encoded packet never reaches the channel.
        assertNull(channel.readOutbound());
    }
}
