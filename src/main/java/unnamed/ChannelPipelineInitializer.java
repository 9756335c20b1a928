/*
 * Sets up each new Netty client channel by applying two socket options and building the pipeline
 * that ends in the ClientConnection given to the constructor. Inbound bytes pass through the read
 * timeout, the frame splitter, the packet decoder and then the connection. Outbound packets
 * written by the connection pass back through the encoder and then the frame prepender. Handler
 * names come from the handlerNames table.
 */
package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.handler.timeout.ReadTimeoutHandler;

final class ChannelPipelineInitializer extends ChannelInitializer
{
    private static final String unusedName;
    final ClientConnection connectionHandler;
    private static final String[] handlerNames;

    static
    {
        unusedName = decode("");

        handlerNames = new String[]
        {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String string)
    {
        char[] chars = string.toCharArray();
        int index = 0;

        while (index < chars.length)

        {
            int mask;

            switch (index % 5)
            {
                // The mask repeats every five characters, e.g. index 6 gives 6 % 5 = 1 and mask
                // 27.
                case 0: mask = 44; break;
                case 1: mask = 27; break;
                case 2: mask = 74; break;
                case 3: mask = 82; break;
                default: mask = 36; break;
            }

            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }

        return new String(chars).intern();
    }

    ChannelPipelineInitializer(ClientConnection connection)
    {
        this.connectionHandler = connection;
    }

    protected void initChannel(Channel channel)
    {
        try
        {
            // ChannelException is swallowed so that a platform rejecting this option still gets a
            // working pipeline.
            channel.config().setOption(ChannelOption.IP_TOS, 24);
        } catch (ChannelException ignored)
        {
        }

        try
        {
            // Setting TCP_NODELAY to false leaves Nagle's algorithm on; a rejection is ignored
            // like the option above.
            channel.config().setOption(ChannelOption.TCP_NODELAY, false);
        } catch (ChannelException ignored)
        {
        }

        // Netty runs inbound handlers in addLast order and outbound handlers in reverse. Moving an
        // entry changes which stage sees framed or unframed data. ReadTimeoutHandler(20) closes
        // the channel after 20 seconds without a read.
        channel.pipeline()
               .addLast(handlerNames[5], new ReadTimeoutHandler(20))
               .addLast(handlerNames[4], new FrameSplitter())
               .addLast(handlerNames[1], new PacketDecoder(ProtocolType.INBOUND))
               .addLast(handlerNames[3], new FramePrepender())
               .addLast(handlerNames[0], new PacketEncoder(ProtocolType.OUTBOUND))
               .addLast(handlerNames[2], this.connectionHandler);
    }
}
