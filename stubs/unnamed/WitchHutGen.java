package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's village structure generator: one chunk of each 32 x 32 chunk region, drawn from the
 * world seed and the region (kept 8 chunks from the region's far sides), starts a village if its biome is plains,
 * desert or savanna; only villages with more than two houses are placed. Its starts are kept, placed chunk by chunk
 * and found by position; it has no creatures of its own.
 */
public class WitchHutGen extends AbstractStructureGenerator {
    private static final int SPACING = 32;
    private static final int SEPARATION = 8;
    private final List spawnList = new ArrayList();

    @Override
    public String getDataName() {
        // This gives the class's simple name, unlike the base game's village generator, which
        // names its structure Village.
        return this.getClass().getSimpleName();
    }

    @Override
    protected boolean shouldStartAt(int chunkX, int chunkZ) {
        int regionX = (chunkX < 0 ? chunkX - SPACING + 1 : chunkX) / SPACING;
        int regionZ = (chunkZ < 0 ? chunkZ - SPACING + 1 : chunkZ) / SPACING;
        Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + this.world.getSeed() + 10387312L);
        int x = regionX * SPACING + random.nextInt(SPACING - SEPARATION);
        int z = regionZ * SPACING + random.nextInt(SPACING - SEPARATION);
        if (chunkX != x || chunkZ != z) {
            return false;
        }
        Biome biome = this.world.getBiome(new BlockPos(chunkX * 16 + 8, 64, chunkZ * 16 + 8));
        return biome == Biome.plains || biome == Biome.desert || biome == Biome.savanna;
    }

    @Override
    protected Structure createStart(int chunkX, int chunkZ) {
        return new StructureStart2(this.world, this.random, chunkX, chunkZ, 0);
    }

    public boolean generateStructure(World2 world, Random random, PosKey chunk) {
        return this.placeStructures(world, random, chunk);
    }

    public boolean isSpawnPosition(BlockPos pos) {
        return this.isInStructure(pos);
    }

    public boolean isInsideStructure(World2 world, BlockPos pos) {
        return this.hasStartAt(world, pos);
    }

    public List getSpawnList() {
        return this.spawnList;
    }

    public BlockPos getNearestPosition(World2 world, BlockPos pos) {
        return this.findNearestStructure(world, pos);
    }
}
