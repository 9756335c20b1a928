package unnamed;

import java.util.Random;

/** Stand-in for the base game's mineshaft start: a room at the chunk, the corridors, stairs and crossings grown from it, sunk below sea level. */
public class MineshaftStart extends Structure {
    public MineshaftStart() {
    }

    public MineshaftStart(World2 world, Random random, int chunkX, int chunkZ) {
        super(chunkX, chunkZ);
        BranchingStructurePiece room = new BranchingStructurePiece(0, random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
        this.components.add(room);
        room.placeChildren(room, this.components, random);
        this.updateBoundingBox();
        this.alignBelowSeaLevel(world, random, 10);
    }
}
