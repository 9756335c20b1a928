package unnamed;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

/** Stand-in for the base game's in-memory channel set-up: packets pass as objects straight to the connection. */
final class LocalChannelInitializer extends ChannelInitializer {
    private final ClientConnection connection;

    LocalChannelInitializer(ClientConnection connection) {
        this.connection = connection;
    }

    @Override
    protected void initChannel(Channel channel) {
        channel.pipeline().addLast(this.connection);
    }
}
