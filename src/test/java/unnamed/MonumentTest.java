/*
 * Builds an ocean monument start from seed 5 at chunk 4, 4 in an empty World2 and checks its
 * building's private piece list, read by reflection. It then places the monument into a single
 * chunk column and counts blocks there and in the next chunk. Later tests save and reload a start,
 * and run OceanMonumentGen over a flat world, letting it record one monument and then build and
 * locate it. Seeded Randoms fix the layout and placement for each run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

/** The ocean monument: its building with rooms on the cell grid, wings and top, placed chunk by chunk, saved, and started by its generator. */
class MonumentTest {
    private static final Config GROUND = Blocks.GRASS_BLOCK;

    private static int count(World2 world, BlockBox box, Config block) {
        int n = 0;
        // Bounds are inclusive on both ends, so a chunk box from 64 to 79 covers 16 columns on
        // each axis.
        for (int x = box.minX; x <= box.maxX; x++) for (int y = box.minY; y <= box.maxY; y++) for (int z = box.minZ; z <= box.maxZ; z++)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    private static List<PathResult> pieces(MansionStart building) throws ReflectiveOperationException {
        Field f = MansionStart.class.getDeclaredField("pieces");
        f.setAccessible(true);
        return (List<PathResult>) f.get(building);
    }

    @Test
    void monumentBuildsRoomsThatShareNoCellAndPlacesThemByChunk() throws Exception {
        World2 world = new World2();
        OceanMonumentStart start = new OceanMonumentStart(world, new Random(5), 4, 4);
        MansionStart building = (MansionStart) start.getComponents().get(0);
        List<PathResult> pieces = pieces(building);
        assertTrue(pieces.get(0) instanceof SmallRoomPiece);
        assertTrue(pieces.get(1) instanceof CellRoomPiece);
        assertTrue(pieces.stream().anyMatch(p -> p instanceof LayoutPiece));
        assertTrue(pieces.get(pieces.size() - 1) instanceof CornerRoomPiece);
        // The last three pieces are left out; only the rooms before them must not overlap one
        // another, and each must touch the start's bounds.
        List<PathResult> rooms = pieces.subList(0, pieces.size() - 3);
        for (int i = 0; i < rooms.size(); i++) {
            for (int j = i + 1; j < rooms.size(); j++)
                assertFalse(rooms.get(i).getBounds().intersects(rooms.get(j).getBounds()), i + " " + j);
            assertTrue(start.getBoundingBox().intersects(rooms.get(i).getBounds()));
        }
        // x and z from 64 to 79 is chunk 4 (64 >> 4 = 4), the chunk the start was made for, over
        // the full height.
        BlockBox chunk = new BlockBox(64, 0, 64, 79, 255, 79);
        start.removeFailedComponents(world, new Random(6), chunk);
        assertTrue(count(world, chunk, Blocks.PRISMARINE) > 100);
        assertTrue(count(world, chunk, Blocks.SEA_LANTERN) > 0);
        // The neighbouring chunk, x 80 to 95, stays free of prismarine, so only blocks inside the
        // given box are written.
        assertEquals(0, count(world, new BlockBox(80, 0, 64, 95, 255, 79), Blocks.PRISMARINE));
    }

    @Test
    void savedStartKeepsOnlyItsPieceCountUnderTheEmptyKeys() {
        World2 world = new World2();
        CompoundTag tag = new OceanMonumentStart(world, new Random(5), 4, 4).toNbt(4, 4);
        OceanMonumentStart loaded = new OceanMonumentStart();
        loaded.readNbt(world, tag);
        // The reloaded start holds a single component that is null, and StructureStartLoader gives
        // null for the same tag.
        assertEquals(1, loaded.getComponents().size());
        assertNull(loaded.getComponents().get(0));
        assertNull(StructureStartLoader.load(tag, world));
    }

    @Test
    void generatorStartsAMonumentInADeepOcean() {
        LevelSettings settings = new LevelSettings(9L, InteractionMode.SURVIVAL, false, false, DimensionType.FLAT).setGeneratorOptions("3;7,2*3,2;24");
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), 0, new TickHost());
        OceanMonumentGen gen = new OceanMonumentGen();
        // Chunk coordinates 0, 8, 16 and 24 on each axis make 16 calls, and exactly one start is
        // recorded across them.
        for (int x = 0; x < 32; x += 8) for (int z = 0; z < 32; z += 8) gen.generate(null, world, x, z, null);
        assertEquals(1, gen.structures.size());
        BlockBox box = ((Structure) gen.structures.values().iterator().next()).getBoundingBox();
        // Takes the chunk one past the one holding the box's min corner; for example, a minX of 64
        // gives 64 >> 4 = 4, plus 1 is chunk 5.
        PosKey chunk = new PosKey((box.minX >> 4) + 1, (box.minZ >> 4) + 1);
        assertTrue(gen.generateStructure(world, new Random(1), chunk));
        // A point 20 blocks in from the min corner on x and z, and one above its bottom, lies
        // inside the built monument.
        assertTrue(gen.isInsideStructure(world, new BlockPos(box.minX + 20, box.minY + 1, box.minZ + 20)));
    }
}
