/*
 * When run, puts the connection into a given state, then writes and flushes one packet on its
 * channel and attaches listeners to the resulting future.
 */
package unnamed;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.util.concurrent.GenericFutureListener;

class WriteAndFlushTask implements Runnable {
    final Component oldState;
    final Component newState;
    final Packet2 packet;
    final GenericFutureListener[] listeners;
    final ClientConnection context;
    private static final String lookupKey = "";

    WriteAndFlushTask(ClientConnection context2, Component state, Component newState2, Packet2 packet2, GenericFutureListener[] listeners) {
        this.context = context2;
        this.oldState = state;
        this.newState = newState2;
        this.packet = packet2;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        // The states are compared by reference, and when they differ the connection switches to
        // oldState.
        if (this.newState != this.oldState) {
            this.context.setState(this.oldState);
        }

        ChannelFuture future = this.context.channel.writeAndFlush(this.packet);
        if (this.listeners != null) {
            future.addListeners(this.listeners);
        }

        // Added after the caller's listeners, so a failed write fires its cause through the Netty
        // pipeline.
        future.addListener(ChannelFutureListener.FIRE_EXCEPTION_ON_FAILURE);
    }
}
