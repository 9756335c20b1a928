package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the structure generator's crash detail: whether the chunk being prepared is chosen as a structure start. */
public class ChunkDetail implements Callable {
    private final AbstractStructureGenerator generator;
    private final int chunkX;
    private final int chunkZ;

    public ChunkDetail(AbstractStructureGenerator generator, int chunkX, int chunkZ) {
        this.generator = generator;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    /**
     * Gives lowercase true or false, where the base game's crash detail reads True or False.
     */
    public Object call() { return String.valueOf(this.generator.shouldStartAt(this.chunkX, this.chunkZ)); }
}
