package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import io.netty.channel.nio.NioEventLoopGroup;

/** Stand-in for the base game's lazy NIO event loop group of client connections (daemon threads). */
final class NioGroupSupplier extends AbstractSupplier {
    @Override
    protected Object load() {
        return new NioEventLoopGroup(0, new ThreadFactoryBuilder().setNameFormat("Netty Client IO #%d").setDaemon(true).build());
    }
}
