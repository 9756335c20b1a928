/*
 * Drives one client's login as a state machine kept in state. onLoginSuccess moves from HELLO
 * either to KEY, sending an encryption request, or straight to READY_TO_ACCEPT.
 * onEncryptionResponse checks the returned verify token, switches the connection to encryption and
 * starts an AuthThread that is given this handler. tick calls tryAcceptPlayer while state is
 * READY_TO_ACCEPT and disconnects the client after a fixed number of ticks. tryAcceptPlayer asks
 * the player list whether the profile may join, then sends the optional compression packet and the
 * success packet before creating the player.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;

import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClientLoginHandler implements Tickable, PacketVisitor {
    final GameServer server;
    public final ClientConnection connection;
    /**
     * Current login step, starting at HELLO; each packet method checks it before acting and then
     * advances it.
     */
    LoginState state;
    /**
     * Counts tick calls since construction; tick compares it with 600 for the timeout.
     */
    private int loginTicks;
    /**
     * Four random bytes sent in the encryption request and compared later with the value the
     * client sends back.
     */
    private final byte[] verifyToken;
    GameProfile gameProfile;
    String serverId;
    /**
     * Shared key decrypted from the client's response and handed to the connection to turn on
     * encryption.
     */
    SecretKey secretKey;

    private static final String SPARE_TEXT = decode("");
    /**
     * Log, error, disconnect and label texts, picked by fixed index in the methods below.
     */
    private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
    /**
     * Atomic counter, so each auth thread gets a distinct numeric suffix in its name even when
     * several logins run at once.
     */
    private static final AtomicInteger nextThreadId;
    static final Logger LOGGER;
    private static final Random RANDOM;

    // Reverses the XOR masking applied to the embedded string constants
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask cycles every five characters, so index 7 uses 7 % 5 = 2, mask 81; XORing
            // with the same mask again gives back the original char.
            switch (index % 5) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 39;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }
    
    public ClientLoginHandler(final GameServer server, final ClientConnection connection) {
        super();
        this.state = LoginState.HELLO;
        this.serverId = "";
        this.verifyToken = new byte[4];
        this.server = server;
        this.connection = connection;
        // Each connection gets its own token from the shared SecureRandom.
        ClientLoginHandler.RANDOM.nextBytes(this.verifyToken);
    }
    
    @Override
    public void tick() {
        // Acceptance is attempted from tick, not from a packet method, once state reads
        // READY_TO_ACCEPT.
        if (this.state == LoginState.READY_TO_ACCEPT) {
            this.tryAcceptPlayer();
        }
        // Post-increment compares the old value, so the timeout fires on the 601st call, when the
        // counter reads 600; later calls see larger values and skip it.
        if (this.loginTicks++ == 600) {
            this.disconnect(ClientLoginHandler.strings[2]);
        }
    }
    
    public void disconnect(final String s) {
        // The reason packet goes out before the connection is closed so the client can receive it;
        // an exception from either step is logged, not thrown.
        try {
            ClientLoginHandler.LOGGER.info(ClientLoginHandler.strings[3] + this.getConnectionInfo() + ClientLoginHandler.strings[5] + s);
            final RefNode message = new RefNode(s);
            this.connection.sendPacket(new DisconnectPacket(message));
            this.connection.disconnect(message);
        }
        catch (Exception exception) {
            ClientLoginHandler.LOGGER.error(ClientLoginHandler.strings[4], (Throwable)exception);
        }
    }
    
    @Override
    public void onStatusUpdate(final ChatComponent chatComponent) {
        ClientLoginHandler.LOGGER.info(this.getConnectionInfo() + ClientLoginHandler.strings[0] + chatComponent.getText());
    }
    
    public String getConnectionInfo() {
        // Once a profile is known the text joins the profile and the remote address; before that
        // only the address is shown.
        return (this.gameProfile != null) ? (this.gameProfile.toString() + ClientLoginHandler.strings[6] + this.connection.getRemoteAddress().toString() + "") : String.valueOf(this.connection.getRemoteAddress());
    }
    
    @Override
    public void onLoginSuccess(final LoginStart loginSuccess) {
        // Validate.validState throws IllegalStateException unless state is still HELLO, so a
        // second login start is rejected.
        Validate.validState(this.state == LoginState.HELLO, ClientLoginHandler.strings[7], new Object[0]);
        this.gameProfile = loginSuccess.getProfile();
        // Encryption is requested only in online mode and for non-local connections; otherwise the
        // profile from the packet goes straight to acceptance.
        if (this.server.isOnlineMode() && !this.connection.isLocal()) {
            this.state = LoginState.KEY;
            this.connection.sendPacket(new EncryptionRequest(this.serverId, this.server.getKeyPair().getPublic(), this.verifyToken));
        }
        else {
            this.state = LoginState.READY_TO_ACCEPT;
        }
    }
    
    @Override
    public void onEncryptionResponse(final SecretKeyPacket secretKeyPacket) {
        Validate.validState(this.state == LoginState.KEY, ClientLoginHandler.strings[9], new Object[0]);
        final PrivateKey privateKey = this.server.getKeyPair().getPrivate();
        // The client returns the token encrypted with the server's public key; decrypting it with
        // the private key must give back the stored bytes exactly, else the exception ends the
        // login.
        if (!Arrays.equals(this.verifyToken, secretKeyPacket.getVerifyToken(privateKey))) {
            throw new IllegalStateException(ClientLoginHandler.strings[10]);
        }
        this.secretKey = secretKeyPacket.decryptKey(privateKey);
        // State and encryption are set before the auth thread starts, so that thread begins with
        // state at AUTHENTICATING.
        this.state = LoginState.AUTHENTICATING;
        this.connection.enableEncryption(this.secretKey);
        new AuthThread(this, ClientLoginHandler.strings[8] + ClientLoginHandler.nextThreadId.incrementAndGet()).start();
    }
    
    public void tryAcceptPlayer() {
        // An incomplete profile is replaced by an offline profile built from its name.
        if (!this.gameProfile.isComplete()) {
            this.gameProfile = this.createOfflineProfile(this.gameProfile);
        }
        final String reason = this.server.getPlayerList().canJoin(this.connection.getRemoteAddress(), this.gameProfile);
        // canJoin returns null to allow entry; any other value is used as the disconnect reason.
        if (reason != null) {
            this.disconnect(reason);
        }
        else {
            this.state = LoginState.ACCEPTED;
            // A negative threshold skips the compression packet; when sent, it goes before
            // LoginSuccess, with a RetryHandler attached as listener.
            if (this.server.getCompressionThreshold() >= 0 && !this.connection.isLocal()) {
                this.connection.sendPacketWithListeners(new ServerCheck(this.server.getCompressionThreshold()), new RetryHandler(this));
            }
            this.connection.sendPacket(new LoginSuccess(this.gameProfile));
            this.server.getPlayerList().initializeConnection(this.connection, this.server.getPlayerList().createPlayer(this.gameProfile));
        }
    }
    
    protected GameProfile createOfflineProfile(final GameProfile gameProfile) {
        // UUID.nameUUIDFromBytes makes a name-based (type 3, MD5) UUID from the UTF-8 bytes of a
        // fixed prefix plus the name, so one name always maps to the same UUID.
        final UUID nameUUIDFromBytes = UUID.nameUUIDFromBytes((ClientLoginHandler.strings[1] + gameProfile.getName()).getBytes(Charsets.UTF_8));
        return new GameProfile(nameUUIDFromBytes, gameProfile.getName());
    }
    
    static {
        nextThreadId = new AtomicInteger(0);
        LOGGER = LogManager.getLogger();
        RANDOM = new SecureRandom();
    }
}
