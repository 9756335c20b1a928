/*
 * Runs each buffer through the cipher, reusing inBytes and outBytes, which grow to the largest
 * size seen and never shrink.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

/** Stand-in for the base game's cipher pass over netty buffers (encrypts or decrypts, per its cipher's mode). */
public class CipherTranslator {
    private final Cipher cipher;
    private byte[] inBytes = new byte[0];
    private byte[] outBytes = new byte[0];

    public CipherTranslator(Cipher cipher) {
        this.cipher = cipher;
    }

    private byte[] take(ByteBuf in) {
        int size = in.readableBytes();
        if (this.inBytes.length < size) {
            this.inBytes = new byte[size];
        }
        in.readBytes(this.inBytes, 0, size);
        return this.inBytes;
    }

    public ByteBuf decipher(ChannelHandlerContext ctx, ByteBuf in) throws ShortBufferException {
        int size = in.readableBytes();
        byte[] bytes = this.take(in);
        ByteBuf out = ctx.alloc().heapBuffer(this.cipher.getOutputSize(size));
        out.writerIndex(this.cipher.update(bytes, 0, size, out.array(), out.arrayOffset()));
        return out;
    }

    public void translate(ByteBuf in, ByteBuf out) throws ShortBufferException {
        int size = in.readableBytes();
        byte[] bytes = this.take(in);
        int outSize = this.cipher.getOutputSize(size);
        if (this.outBytes.length < outSize) {
            this.outBytes = new byte[outSize];
        }
        out.writeBytes(this.outBytes, 0, this.cipher.update(bytes, 0, size, this.outBytes));
    }
}
