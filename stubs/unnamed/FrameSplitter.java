package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/** Stand-in for the base game's frame splitter: cuts the stream into frames at their VarInt length prefix. */
public class FrameSplitter extends ByteToMessageDecoder {
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List out) {
        in.markReaderIndex();
        byte[] prefix = new byte[3];
        for (int i = 0; i < prefix.length; ++i) {
            if (!in.isReadable()) {
                in.resetReaderIndex();
                return;
            }
            prefix[i] = in.readByte();
            if (prefix[i] >= 0) {
                int length = new DataStream(Unpooled.wrappedBuffer(prefix)).readVarInt();
                if (in.readableBytes() < length) {
                    in.resetReaderIndex();
                    return;
                }
                out.add(in.readBytes(length));
                return;
            }
        }
        throw new CorruptedFrameException("length wider than 21-bit");
    }
}
