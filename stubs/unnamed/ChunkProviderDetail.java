package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the client world's crash detail: its chunk provider. */
public class ChunkProviderDetail implements Callable {
    private final World2 world;

    public ChunkProviderDetail(World2 world) { this.world = world; }

    public Object call() { return String.valueOf(this.world.getChunkProvider()); }
}
