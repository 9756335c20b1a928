package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/** Stand-in for the base game's frame prepender: writes each frame's length as a VarInt before it. */
public class FramePrepender extends MessageToByteEncoder<ByteBuf> {
    @Override
    protected void encode(ChannelHandlerContext ctx, ByteBuf in, ByteBuf out) {
        DataStream stream = new DataStream(out);
        // The base game refuses a length that needs more than 3 VarInt bytes (over 2097151); this
        // stub writes any length.
        stream.writeVarInt(in.readableBytes());
        stream.writeBytes(in, in.readerIndex(), in.readableBytes());
    }
}
