/*
 * Packet carrying a server id, the server's public key and a verify token, with varint-length
 * arrays; accept hands it to the network handler's encryption hook.
 */
package unnamed;

import java.io.IOException;
import java.security.PublicKey;

/** Stand-in for the base game's encryption request: server id, the server's public key and a verify token. */
public class EncryptionRequest implements Packet2<GameNetHandler> {
    private String serverId;
    private PublicKey publicKey;
    private byte[] verifyToken;

    public EncryptionRequest() {
    }

    public EncryptionRequest(String serverId, PublicKey publicKey, byte[] verifyToken) {
        this.serverId = serverId;
        this.publicKey = publicKey;
        this.verifyToken = verifyToken;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.serverId = stream.readString(20);
        this.publicKey = CryptoUtils.parsePublicKey(stream.readBytes(stream.readVarInt()));
        this.verifyToken = stream.readBytes(stream.readVarInt());
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.serverId);
        byte[] key = this.publicKey.getEncoded();
        stream.writeVarInt(key.length);
        stream.writeBytes(key);
        stream.writeVarInt(this.verifyToken.length);
        stream.writeBytes(this.verifyToken);
    }

    @Override
    public void accept(GameNetHandler handler) {
        handler.handleEncryptionRequest(this);
    }

    public String getServerId() { return this.serverId; }

    public PublicKey getPublicKey() { return this.publicKey; }

    public byte[] getVerifyToken() { return this.verifyToken; }
}
