package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's stronghold structure generator: three strongholds per world, on a ring around the
 * world's middle at angles and distances drawn from the world seed (the game moves each to a nearby allowed biome; the
 * stand-in has no biome search, so it keeps the drawn spot). A start must hold a portal room, else it is grown again;
 * its starts are kept, placed chunk by chunk and found by position.
 */
public class StrongholdGen extends AbstractStructureGenerator {
    private final List spawnList = new ArrayList();
    private final PosKey[] positions = new PosKey[3];
    private long positionsSeed;
    private boolean positionsDrawn;

    @Override
    public String getDataName() {
        // The data name here is the class's simple name, unlike the base game's generator, which
        // uses the name Stronghold.
        return this.getClass().getSimpleName();
    }

    private void drawPositions(World2 world) {
        if (this.positionsDrawn && this.positionsSeed == world.getSeed()) {
            return;
        }
        Random random = new Random(world.getSeed());
        double angle = random.nextDouble() * Math.PI * 2.0D;
        int ring = 1;
        for (int i = 0; i < this.positions.length; ++i) {
            double distance = (1.25D * ring + random.nextDouble()) * 32.0D * ring;
            this.positions[i] = new PosKey((int) Math.round(Math.cos(angle) * distance), (int) Math.round(Math.sin(angle) * distance));
            angle += Math.PI * 2.0D * ring / 3.0D;
        }
        this.positionsSeed = world.getSeed();
        this.positionsDrawn = true;
    }

    @Override
    protected boolean shouldStartAt(int chunkX, int chunkZ) {
        this.drawPositions(this.world);
        for (PosKey p : this.positions) {
            if (p.x == chunkX && p.z == chunkZ) return true;
        }
        return false;
    }

    @Override
    protected Structure createStart(int chunkX, int chunkZ) {
        StrongholdStart start;
        do {
            start = new StrongholdStart(this.world, this.random, chunkX, chunkZ);
        } while (start.getComponents().isEmpty() || ((StructureWorld) start.getComponents().get(0)).templePiece == null);
        return start;
    }

    @Override
    protected List getExtraPositions() {
        this.drawPositions(this.world);
        List list = new ArrayList();
        for (PosKey p : this.positions) list.add(new BlockPos((p.x << 4) + 8, 64, (p.z << 4) + 8));
        return list;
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
