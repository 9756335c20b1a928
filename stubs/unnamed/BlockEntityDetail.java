package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the client world's crash detail: how many block entities it holds. */
public class BlockEntityDetail implements Callable {
    private final World2 world;

    public BlockEntityDetail(World2 world) { this.world = world; }

    public Object call() { return this.world.blockEntities.size() + " total"; }
}
