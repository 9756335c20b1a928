package unnamed;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

/** Stand-in for the base game's listener that turns compression on once the set-compression packet is sent. */
public class RetryHandler implements ChannelFutureListener {
    private final ClientLoginHandler owner;

    public RetryHandler(ClientLoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void operationComplete(ChannelFuture future) {
        this.owner.connection.setCompressionThreshold(this.owner.server.getCompressionThreshold());
    }
}
