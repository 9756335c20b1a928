package unnamed;

import java.util.List;
import java.util.Random;

/** Stand-in for the base game's stronghold start: the stair at the chunk, the rooms and corridors grown from it in random order, sunk below sea level. */
public class StrongholdStart extends Structure {
    public StrongholdStart() {
    }

    public StrongholdStart(World2 world, Random random, int chunkX, int chunkZ) {
        super(chunkX, chunkZ);
        StructureWorld stair = new StructureWorld(random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
        this.components.add(stair);
        stair.placeChildren(stair, this.components, random);
        List<StructureUtil> pending = stair.pendingPieces;
        while (!pending.isEmpty()) {
            pending.remove(random.nextInt(pending.size())).placeChildren(stair, this.components, random);
        }
        this.updateBoundingBox();
        this.alignBelowSeaLevel(world, random, 10);
    }
}
