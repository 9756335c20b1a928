package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's ocean-monument structure generator: one chunk in each region of 32x32 chunks, picked
 * from the world seed (at least 5 chunks from the region's far edges), starts a monument where the biome is deep
 * ocean; its starts are kept, placed chunk by chunk and found by position.
 */
public class OceanMonumentGen extends AbstractStructureGenerator {
    private static final int SPACING = 32, SEPARATION = 5;
    private final List spawnList = new ArrayList();

    @Override
    public String getDataName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected boolean shouldStartAt(int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, SPACING), regionZ = Math.floorDiv(chunkZ, SPACING);
        Random region = new Random(regionX * 341873128712L + regionZ * 132897987541L + this.world.getSeed() + 10387313L);
        int x = regionX * SPACING + (region.nextInt(SPACING - SEPARATION) + region.nextInt(SPACING - SEPARATION)) / 2;
        int z = regionZ * SPACING + (region.nextInt(SPACING - SEPARATION) + region.nextInt(SPACING - SEPARATION)) / 2;
        // Only the biome at the centre block is checked here; the base game needs deep ocean
        // within 16 blocks and ocean or river within 29.
        return chunkX == x && chunkZ == z && this.world.getBiome(new BlockPos((chunkX << 4) + 8, 64, (chunkZ << 4) + 8)) == Biome.deepOcean;
    }

    @Override
    protected Structure createStart(int chunkX, int chunkZ) {
        return new OceanMonumentStart(this.world, this.random, chunkX, chunkZ);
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
        // Always empty here; the base game's monument lists guardians.
        return this.spawnList;
    }

    public BlockPos getNearestPosition(World2 world, BlockPos pos) {
        return this.findNearestStructure(world, pos);
    }
}
