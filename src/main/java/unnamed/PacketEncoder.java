/*
 * Netty encoder that turns each outgoing packet into bytes. encode passes the message to
 * writePacket, which asks the channel's state object for the packet's id under this encoder's
 * protocol. It writes that id as a VarInt and then lets the packet write its own fields into the
 * same buffer. A packet without an id is rejected before any byte is written, and a failure inside
 * the packet's write is logged and rethrown as an IOException. The channel attribute must hold a
 * Component before any packet is sent.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public class PacketEncoder extends MessageToByteEncoder {

    private static final Logger log = LogManager.getLogger();
    /**
     * Debug lines carry a marker whose parent is ClientConnection.subMarker, so filters on that
     * parent also match them.
     */
    private static final Marker marker = MarkerManager.getMarker(decode(""), ClientConnection.subMarker);
    /**
     * Fixed at construction and passed to every getPacketId lookup.
     */
    private final ProtocolType protocol;

    public PacketEncoder(ProtocolType protocolType) {
        this.protocol = protocolType;
    }

    protected void writePacket(ChannelHandlerContext context, Packet2 packet, ByteBuf buffer) throws IOException {
        Integer packetId = ((Component) context.channel().attr(ClientConnection.channelStateKey).get()).getPacketId(this.protocol, packet);

        // Checked first, so the attribute lookup and the argument array are built only when debug
        // logging is on.
        if (log.isDebugEnabled()) {
            log.debug(marker, messages[0], new Object[] {context.channel().attr(ClientConnection.channelStateKey).get(), packetId, packet.getClass().getName()});
        }

        if (packetId == null) {
            throw new IOException(messages[1]);
        } else {
            DataStream paketBuffer = new DataStream(buffer);
            // The id is written first as a VarInt, ahead of the packet body, into the buffer Netty
            // passes in.
            paketBuffer.writeVarInt(packetId);

            try {
                if (packet instanceof ClientPacket) {
                }
                packet.write(paketBuffer);
            } catch (Throwable throwable) {
                log.error(throwable);
                throw new IOException(throwable);
            }
        }
    }

    @Override
	protected void encode(ChannelHandlerContext channelContext, Object packet, ByteBuf byteBuf) throws IOException {
        // The raw MessageToByteEncoder type hands over an Object, so a message that is not a
        // Packet2 fails here with a ClassCastException.
        this.writePacket(channelContext, (Packet2) packet, byteBuf);
    }
    
    private static final String   prefix;
    private static final String[] messages;

    static
    {
        // Fills the table at class load; index 0 is the debug format and index 1 the missing-id
        // error.
        prefix = decode("");
        messages = new String[] {decode(""), decode("")};
    }

    // XORs each character with a key that repeats every five characters
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            int key;
            // Position 3 of each five-character block uses key 7; for example, index 8 does, since
            // 8 % 5 = 3.
            switch (i % 5)
            {
            case 0:
                key = 27;
                break;
            case 1:
                key = 23;
                break;
            case 2:
                key = 23;
                break;
            case 3:
                key = 7;
                break;
            default:
                key = 114;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
}
