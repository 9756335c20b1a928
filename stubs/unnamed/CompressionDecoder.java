package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DecoderException;

import java.util.List;
import java.util.zip.Inflater;

/** Stand-in for the base game's decompressor: a 0 size prefix means stored, else the inflated size follows. */
public class CompressionDecoder extends ByteToMessageDecoder {
    private final Inflater inflater = new Inflater();
    private int threshold;

    public CompressionDecoder(int threshold) {
        this.threshold = threshold;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List out) throws Exception {
        if (in.readableBytes() == 0) {
            return;
        }
        DataStream stream = new DataStream(in);
        int size = stream.readVarInt();
        if (size == 0) {
            out.add(in.readBytes(in.readableBytes()));
            return;
        }
        if (size < this.threshold) {
            throw new DecoderException("Badly compressed packet - size of " + size + " is below server threshold of " + this.threshold);
        }
        // No upper bound is checked on the declared size here; the base game also rejects a
        // declared size above its protocol maximum before it inflates.
        this.inflater.setInput(stream.readBytes(in.readableBytes()));
        byte[] data = new byte[size];
        this.inflater.inflate(data);
        out.add(Unpooled.wrappedBuffer(data));
        this.inflater.reset();
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
