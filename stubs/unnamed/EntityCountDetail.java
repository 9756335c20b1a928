package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the client world's crash detail: how many entities it holds. */
public class EntityCountDetail implements Callable {
    private final World2 world;

    public EntityCountDetail(World2 world) { this.world = world; }

    public Object call() { return this.world.loadedEntityList.size() + " total"; }
}
