/*
 * Builds a StructureStart2 from fixed seeds and checks its piece kinds and that no two piece boxes
 * overlap. It lays grass or stone under the start, builds it into a World2, and counts
 * cobblestone, glass panes, chests and spawned entities. Other tests check that foundations stop
 * at solid stone and that a house set into stone clears what lies above it. The last test checks
 * that WitchHutGen starts at most one structure per 32 by 32 chunk region and can place one whose
 * entrance lies inside it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

class VillageStructureTest {
    @Test
    void villageGrowsRoadsAndHousesPlacesThemAndSavesUnderItsHiddenKeys() {
        World2 world = new World2();
        world.provider = new OverworldProvider();
        StructureStart2 start = new StructureStart2(world, new Random(3), 5, 5, 0);
        List<StructureUtil> pieces = start.getComponents();
        assertTrue(pieces.get(0) instanceof Level);
        assertTrue(pieces.stream().anyMatch(p -> p instanceof BranchPiece));
        // At least one piece must be a StructurePiece that is neither a BasePiece nor the Level
        // start.
        assertTrue(pieces.stream().anyMatch(p -> p instanceof StructurePiece && !(p instanceof BasePiece) && !(p instanceof Level)));
        for (int i = 0; i < pieces.size(); i++) for (int j = i + 1; j < pieces.size(); j++)
            assertFalse(pieces.get(i).getBounds().intersects(pieces.get(j).getBounds()), i + " " + j);
        assertTrue(start.isValid());

        BlockBox all = new BlockBox(start.getBoundingBox());
        // Lowering minY to 60 lets the build area reach below the grass at y 63.
        all.minY = 60;
        for (int x = all.minX; x <= all.maxX; x++) for (int z = all.minZ; z <= all.maxZ; z++) world.setBlockState(new BlockPos(x, 63, z), Blocks.GRASS.getDefaultState(), 2);
        start.removeFailedComponents(world, new Random(4), new BlockBox(all));
        assertTrue(StructureTest.count(world, all, Blocks.COBBLESTONE) > 50);
        assertTrue(StructureTest.count(world, all, Blocks.GLASS_PANE) > 4);
        // Chests must match the number of TempleRoomPiece pieces, one each.
        assertEquals(pieces.stream().filter(p -> p instanceof TempleRoomPiece).count(), StructureTest.count(world, all, Blocks.CHEST));
        assertTrue(world.loadedEntityList.stream().anyMatch(o -> o instanceof RaiderEntity));

        // every key is the same empty string: the start's tag keeps only the last value written, its flag, so no start is read back
        CompoundTag tag = start.toNbt(5, 5);
        assertEquals(1, tag.size());
        assertNull(StructureStartLoader.load(tag, world));
    }

    @Test
    void villageFoundationsStopAtTheGround() {
        World2 world = new World2();
        world.provider = new OverworldProvider();
        StructureStart2 start = new StructureStart2(world, new Random(3), 5, 5, 0);
        BlockBox all = new BlockBox(start.getBoundingBox());
        all.minY = 56;
        // Stone fills y 56 to 63 across the whole area, so every foundation meets ground.
        for (int x = all.minX; x <= all.maxX; x++) for (int y = 56; y <= 63; y++) for (int z = all.minZ; z <= all.maxZ; z++)
            world.setBlockState(new BlockPos(x, y, z), Blocks.STONE.getDefaultState(), 2);
        start.removeFailedComponents(world, new Random(4), all);
        assertTrue(StructureTest.count(world, all, Blocks.COBBLESTONE) > 50);
        List<StructureUtil> pieces = start.getComponents();
        for (StructureUtil piece : pieces) {
            // Each piece's footprint is checked from y 56 to 63. Cobblestone there would mean a
            // foundation reached down into the stone.
            BlockBox under = new BlockBox(piece.getBounds());
            under.minY = 56;
            under.maxY = 63;
            // the well's shaft goes down of its own; the other pieces' foundations stop at the stone
            if (!(piece instanceof Level)) assertEquals(0, StructureTest.count(world, under, Blocks.COBBLESTONE), piece.getClass().getSimpleName());
        }
    }

    @Test
    void aHouseBuiltIntoAHillClearsTheGroundAboveIt() {
        World2 world = new World2();
        ShrinePiece house = ShrinePiece.createPiece(null, new java.util.ArrayList<>(), new Random(1), 0, 64, 0, Direction2.SOUTH, 1);
        // groundLevel is set directly to 64, the bottom of the stone filled in next.
        house.groundLevel = 64;
        BlockBox box = house.getBounds();
        for (int x = box.minX; x <= box.maxX; x++) for (int y = 64; y <= 90; y++) for (int z = box.minZ; z <= box.maxZ; z++)
            world.setBlockState(new BlockPos(x, y, z), Blocks.STONE.getDefaultState(), 2);
        // The build box spans y 0 to 255 over the house's footprint, so the stone above the
        // house's own box lies inside it.
        house.tryPlace(world, new Random(1), new BlockBox(box.minX, 0, box.minZ, box.maxX, 255, box.maxZ));
        // Only the stone above the house's box, up to y 90, must be gone.
        assertEquals(0, StructureTest.count(world, new BlockBox(box.minX, box.maxY + 1, box.minZ, box.maxX, 90, box.maxZ), Blocks.STONE));
        assertTrue(StructureTest.count(world, box, Blocks.COBBLESTONE) > 50, "the house stands");
    }

    @Test
    void overworldGeneratorStartsVillagesAtOneChunkOfEachRegionAndPlacesThem() {
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(4L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT), ""), 0, new TickHost());
        WitchHutGen gen = new WitchHutGen();
        Structure village = null;
        for (int region = 0; region < 64 && village == null; region++) {
            // Region indexes 0 to 63 map onto an 8 by 8 grid from -4 to 3 on each axis. For
            // example, region 9 gives rx -3 and rz -3, which covers chunks -96 to -65 on each
            // axis.
            int rx = region % 8 - 4, rz = region / 8 - 4, starts = 0;
            for (int x = rx * 32; x < rx * 32 + 32; x++) for (int z = rz * 32; z < rz * 32 + 32; z++) {
                // The generator's world is set before shouldStartAt, which is called here directly
                // rather than through generate.
                gen.world = world;
                if (gen.shouldStartAt(x, z)) {
                    starts++;
                    gen.generate(null, world, x, z, null);
                    Structure s = (Structure) gen.structures.get(PosKey.of(x, z));
                    assertTrue(s instanceof StructureStart2);
                    if (s.isValid()) village = s;
                }
            }
            // No 32 by 32 chunk region may hold more than one start.
            assertTrue(starts <= 1);
        }
        assertNotNull(village);
        BlockBox box = village.getBoundingBox();
        // The chunk is taken from the box corner minus 8 blocks, so a minX of 40 gives 32 >> 4,
        // chunk 2.
        assertTrue(gen.generateStructure(world, new Random(1), new PosKey((box.minX - 8) >> 4, (box.minZ - 8) >> 4)));
        assertTrue(gen.isInsideStructure(world, ((StructureUtil) village.getComponents().get(0)).getEntrance()));
    }
}
