package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's mineshaft structure generator: a chunk starts a mineshaft four times in a thousand
 * (less often near the world's middle); its starts are kept, placed chunk by chunk and found by position.
 */
public class MineshaftGen extends AbstractStructureGenerator {
    private final List spawnList = new ArrayList();

    @Override
    public String getDataName() {
        // Gives "MineshaftGen", the simple class name; the base game's mineshaft generator names
        // its data "Mineshaft".
        return this.getClass().getSimpleName();
    }

    @Override
    protected boolean shouldStartAt(int chunkX, int chunkZ) {
        return this.random.nextDouble() < 0.004D && this.random.nextInt(80) < Math.max(Math.abs(chunkX), Math.abs(chunkZ));
    }

    @Override
    protected Structure createStart(int chunkX, int chunkZ) {
        return new MineshaftStart(this.world, this.random, chunkX, chunkZ);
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
