package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the structure generator's crash detail: the chunk's key. */
public class GeneratorDetail implements Callable {
    private final int chunkX;
    private final int chunkZ;

    public GeneratorDetail(AbstractStructureGenerator generator, int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Object call() { return String.valueOf(PosKey.of(this.chunkX, this.chunkZ)); }
}
