package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument start: the monument building (with its rooms, wings and top) centred on the chunk, turned a random way. */
public class OceanMonumentStart extends Structure {
    public OceanMonumentStart() {
    }

    public OceanMonumentStart(World2 world, Random random, int chunkX, int chunkZ) {
        super(chunkX, chunkZ);
        Direction2 facing = Direction2.byIndex(2 + random.nextInt(4));
        this.components.add(new MansionStart(random, (chunkX << 4) + 8 - 29, (chunkZ << 4) + 8 - 29, facing));
        this.updateBoundingBox();
    }
}
