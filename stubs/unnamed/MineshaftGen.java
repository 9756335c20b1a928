package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's mineshaft structure generator. It keeps no structure starts here: the starts
 * and their pieces belong to the structure framework of the world-gen step, so it carves nothing, places
 * nothing and finds no structure.
 */
public class MineshaftGen extends ScatterGenerator {
    private final List spawnList = new ArrayList();

    public boolean generateStructure(World2 world, Random random, PosKey chunk) {
        return false;
    }

    public boolean isSpawnPosition(BlockPos pos) {
        return false;
    }

    public boolean isInsideStructure(World2 world, BlockPos pos) {
        return false;
    }

    public List getSpawnList() {
        return this.spawnList;
    }

    public BlockPos getNearestPosition(World2 world, BlockPos pos) {
        return null;
    }
}
