/*
 * Builds strongholds in two ways: directly from a StrongholdStart over a plain World2, and through
 * the overworld's StrongholdGen, which picks seeded positions. The first test checks the piece
 * layout, the blocks written by removeFailedComponents and the tag written by toNbt. The second
 * starts a stronghold in the generator's chosen chunk, places it and finds it again. Block
 * counting comes from StructureTest.count.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

class StrongholdStructureTest {
    @Test
    void strongholdGrowsTurnsCorridorsAndPortalRoomPlacesThemAndSavesUnderItsHiddenKeys() {
        World2 world = new World2();
        StrongholdStart start;
        long seed = 0;
        // Seeds are tried from 1 upward until the first piece holds a portal room, since not every
        // layout grows one.
        do {
            start = new StrongholdStart(world, new Random(++seed), 4, 4);
        } while (((StructureWorld) start.getComponents().get(0)).templePiece == null);
        List<StructureUtil> pieces = start.getComponents();
        assertTrue(pieces.stream().anyMatch(p -> p instanceof CorridorPiece));
        // Every pair of pieces is compared once; the failure message names the two overlapping
        // indices.
        for (int i = 0; i < pieces.size(); i++) for (int j = i + 1; j < pieces.size(); j++)
            assertFalse(pieces.get(i).getBounds().intersects(pieces.get(j).getBounds()), i + " " + j);
        BlockBox all = start.getBoundingBox();
        assertTrue(all.maxY < 63);

        // Given a copy of the full bounding box, removeFailedComponents writes every piece's
        // blocks into the world.
        start.removeFailedComponents(world, new Random(2), new BlockBox(all));
        // The portal room's ring holds 12 frame blocks.
        assertEquals(12, StructureTest.count(world, all, Blocks.END_PORTAL_FRAME));
        assertTrue(StructureTest.count(world, all, Blocks.STONEBRICK) > 100);
        BlockBox room = ((StructureWorld) pieces.get(0)).templePiece.getBounds();
        assertEquals(1, StructureTest.count(world, room, Blocks.MOB_SPAWNER));
        for (int x = room.minX; x <= room.maxX; x++) for (int y = room.minY; y <= room.maxY; y++) for (int z = room.minZ; z <= room.maxZ; z++) {
            BlockEntity2 be = world.getBlockEntity(new BlockPos(x, y, z));
            // Every spawner found in the room has an empty entity name.
            if (be instanceof TileEntityMobSpawner) assertEquals("", ((TileEntityMobSpawner) be).getSpawnerLogic().getEntityName());
        }

        // every key is the same empty string: the start's tag keeps only the last value written, the piece list, so no start is read back
        CompoundTag tag = start.toNbt(4, 4);
        assertEquals(1, tag.size());
        assertNull(StructureStartLoader.load(tag, world));
    }

    @Test
    void overworldGeneratorStartsStrongholdsAtTheirSeededSpotsAndFindsThem() {
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(4L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT), ""), 0, new TickHost());
        StrongholdGen gen = new StrongholdGen();
        // The nearest position is found from the seed alone, before any start is stored, as the
        // next assertion shows.
        BlockPos spot = gen.getNearestPosition(world, new BlockPos(0, 64, 0));
        assertNotNull(spot);
        assertTrue(gen.structures.isEmpty());
        // Shifting right by 4 turns block coordinates into chunk coordinates; generating that
        // chunk stores exactly one start.
        gen.generate(null, world, spot.getX() >> 4, spot.getZ() >> 4, null);
        assertEquals(1, gen.structures.size());
        Structure start = (Structure) gen.structures.values().iterator().next();
        assertNotNull(((StructureWorld) start.getComponents().get(0)).templePiece);
        BlockPos entrance = ((StructureUtil) start.getComponents().get(0)).getEntrance();
        BlockBox box = start.getBoundingBox();
        // Placement is asked for the chunk of the box corner moved 8 blocks back. For example,
        // minX 100 gives (100 - 8) >> 4 = 5.
        assertTrue(gen.generateStructure(world, new Random(1), new PosKey((box.minX - 8) >> 4, (box.minZ - 8) >> 4)));
        assertTrue(gen.isInsideStructure(world, entrance));
        // Once the start exists, the nearest position found is its entrance.
        assertEquals(entrance, gen.getNearestPosition(world, new BlockPos(0, 64, 0)));
    }
}
