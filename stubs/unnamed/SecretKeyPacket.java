package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/** Stand-in for the base game's encryption response: the shared secret and the verify token, sealed with the server's public key. */
public class SecretKeyPacket implements Packet2<PacketVisitor> {
    private byte[] secretKey;
    private byte[] verifyToken;

    public SecretKeyPacket() {
    }

    public SecretKeyPacket(SecretKey secret, PublicKey publicKey, byte[] verifyToken) {
        this.secretKey = CryptoUtils.encrypt(publicKey, secret.getEncoded());
        this.verifyToken = CryptoUtils.encrypt(publicKey, verifyToken);
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.secretKey = stream.readBytes(stream.readVarInt());
        this.verifyToken = stream.readBytes(stream.readVarInt());
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.secretKey.length);
        stream.writeBytes(this.secretKey);
        stream.writeVarInt(this.verifyToken.length);
        stream.writeBytes(this.verifyToken);
    }

    @Override
    public void accept(PacketVisitor handler) {
        handler.onEncryptionResponse(this);
    }

    public SecretKey decryptKey(PrivateKey key) { return CryptoUtils.unwrapSecretKey(key, this.secretKey); }

    public byte[] getVerifyToken(PrivateKey key) { return key == null ? this.verifyToken : CryptoUtils.decrypt(key, this.verifyToken); }
}
