/*
 * Encrypts outgoing data on a Netty channel by passing each outgoing buffer through a
 * CipherTranslator built around the given Cipher. encode casts the message to ByteBuf, so any
 * other message type throws ClassCastException. encryptInto does the work and writes into the
 * output buffer that Netty supplies.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherEncoder extends MessageToByteEncoder {
    private final CipherTranslator cipherStream;
    private static final String HIDDEN_STRING;

    static {
        HIDDEN_STRING = decode("");
    }

    // Reverses the XOR encoding of a string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles through five fixed values by position; XOR undoes itself, so the same
            // routine both encodes and decodes.
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    public CipherEncoder(Cipher cipher) {
        // The one Cipher is reused for every message, so its state carries from one message to the
        // next, and messages must be encoded in the order they are sent.
        this.cipherStream = new CipherTranslator(cipher);
    }

    protected void encryptInto(ChannelHandlerContext context, ByteBuf input, ByteBuf output) throws ShortBufferException {
        // A ShortBufferException from the translator passes out of encode to Netty.
        this.cipherStream.translate(input, output);
    }

    @Override
    protected void encode(ChannelHandlerContext context, Object message, ByteBuf output) throws ShortBufferException {
        this.encryptInto(context, (ByteBuf) message, output);
    }
}
