package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's carver base: for a chunk being made, visits every chunk within the radius
 * with a random seeded from the world seed and that chunk's position, so carvings that start nearby reach in.
 */
public class ScatterGenerator {
    protected int radius = 8;
    protected Random random = new Random();
    protected World2 world;

    public void generate(WorldView provider, World2 world, int chunkX, int chunkZ, ChunkPrimer primer) {
        int r = this.radius;
        this.world = world;
        this.random.setSeed(world.getSeed());
        long a = this.random.nextLong();
        long b = this.random.nextLong();
        for (int x = chunkX - r; x <= chunkX + r; ++x) {
            for (int z = chunkZ - r; z <= chunkZ + r; ++z) {
                long xs = (long) x * a;
                long zs = (long) z * b;
                this.random.setSeed(xs ^ zs ^ world.getSeed());
                this.generateChunk(world, x, z, chunkX, chunkZ, primer);
            }
        }
    }

    /** Carves what starts in chunk x,z into the primer of chunk targetX,targetZ. */
    protected void generateChunk(World2 world, int x, int z, int targetX, int targetZ, ChunkPrimer primer) {
    }
}
