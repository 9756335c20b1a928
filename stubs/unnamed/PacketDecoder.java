package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.IOException;
import java.util.List;

/** Stand-in for the base game's packet decoder: reads the packet id, makes the packet of the channel's state. */
public class PacketDecoder extends ByteToMessageDecoder {
    private final ProtocolType direction;

    public PacketDecoder(ProtocolType direction) {
        this.direction = direction;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List out) throws Exception {
        if (in.readableBytes() == 0) {
            return;
        }
        DataStream stream = new DataStream(in);
        int packetId = stream.readVarInt();
        Component state = (Component) ctx.channel().attr(ClientConnection.channelStateKey).get();
        Packet2 packet = state.getPacket(this.direction, packetId);
        if (packet == null) {
            throw new IOException("Bad packet id " + packetId);
        }
        packet.read(stream);
        if (stream.readableBytes() > 0) {
            throw new IOException("Packet " + state.getId() + "/" + packetId + " (" + packet.getClass().getSimpleName()
                    + ") was larger than I expected, found " + stream.readableBytes() + " bytes extra whilst reading packet " + packetId);
        }
        // The base game logs each decoded packet at debug level after adding it to the output.
        // This stub logs nothing.
        out.add(packet);
    }
}
