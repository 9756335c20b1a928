package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the client world's crash detail: the level's name and generator. */
public class LevelDetail implements Callable {
    private final World2 world;

    public LevelDetail(World2 world) { this.world = world; }

    public Object call() {
        LevelInfo info = this.world.getWorldInfo();
        return info == null ? "no level info" : info.getLevelName() + " (" + info.getGeneratorOptions() + ")";
    }
}
