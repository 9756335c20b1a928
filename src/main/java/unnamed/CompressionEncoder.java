/*
 * Frames each outgoing buffer as a VarInt followed by a body. The VarInt is the uncompressed
 * length, or 0 when the message is below the threshold. The body is either the raw bytes or their
 * Deflate output. One Deflater and one scratch buffer belong to the handler and are reused by
 * every encode call.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.zip.Deflater;

public class CompressionEncoder extends MessageToByteEncoder
{
    private final byte[] buffer = new byte[8192];
    private final Deflater deflater;
    private int threshold;

    public CompressionEncoder(int threshold)
    {
        this.threshold = threshold;
        this.deflater = new Deflater();
    }

    protected void compress(ChannelHandlerContext ctx, ByteBuf in, ByteBuf out) {
        int size = in.readableBytes();
        DataStream stream = new DataStream(out);

        // Example with threshold 256: a 100-byte message is written as 0 followed by the 100 raw
        // bytes, while a 1000-byte message is written as 1000 followed by the deflated bytes.
        if (size < this.threshold) {
            stream.writeVarInt(0);
            stream.writeBytes(in);
        } else {
            byte[] data = new byte[size];

            in.readBytes(data);
            stream.writeVarInt(data.length);
            this.deflater.setInput(data, 0, size);
            this.deflater.finish();

            // finish() was called first, so this loop drains all output in chunks of at most 8192
            // bytes until the Deflater reports it is finished.
            while (!this.deflater.finished()) {
                int count = this.deflater.deflate(this.buffer);

                stream.writeBytes(this.buffer, 0, count);
            }

            // The next message reuses this same finished Deflater, so it has to be reset before
            // then.
            this.deflater.reset();
        }
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out)
    {
        this.compress(ctx, (ByteBuf)msg, out);
    }
}
