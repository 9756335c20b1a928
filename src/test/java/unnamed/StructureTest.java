/*
 * Builds fortress and mineshaft starts from fixed Random seeds and checks that their pieces' boxes
 * do not overlap. It then places the starts into a World2 and counts the resulting blocks, chests,
 * spawners and chest carts. Generator tests drive RandomChunkFeature and MineshaftGen chunk by
 * chunk and read the starts kept in their structures map. They then place one start by the chunk
 * of its box's corner, or let the world populate chunks around it. count is reused by
 * VillageStructureTest.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

class StructureTest {
    /**
     * Compares each block by identity over three inclusive ranges, so a 3 by 3 by 3 box checks 27
     * positions.
     */
    static int count(World2 world, BlockBox box, Config block) {
        int n = 0;
        for (int x = box.minX; x <= box.maxX; x++) for (int y = box.minY; y <= box.maxY; y++) for (int z = box.minZ; z <= box.maxZ; z++)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) n++;
        return n;
    }

    @Test
    void fortressBuildsNonOverlappingPiecesAndPlacesThem() {
        World2 world = new World2();
        // Seed 5 and chunk 3, 4 fix the layout, so every run checks the same pieces.
        StructureStart start = new StructureStart(world, new Random(5), 3, 4);
        List<StructureUtil> pieces = start.getComponents();
        assertTrue(pieces.get(0) instanceof StartPiece);
        assertTrue(pieces.size() > 3);
        for (int i = 0; i < pieces.size(); i++) {
            for (int j = i + 1; j < pieces.size(); j++) {
                assertFalse(pieces.get(i).getBounds().intersects(pieces.get(j).getBounds()), i + " " + j);
            }
            // Each piece must also meet the start's overall box.
            assertTrue(start.getBoundingBox().intersects(pieces.get(i).getBounds()));
        }
        BlockBox all = start.getBoundingBox();
        // The build area is passed as a copy of the start's box. Afterwards the component list
        // keeps its size, so no piece is dropped here.
        start.removeFailedComponents(world, new Random(6), new BlockBox(all));
        assertTrue(count(world, all, Blocks.NETHER_BRICK) > 100);
        assertEquals(pieces.size(), start.getComponents().size());
        // each fortress is set at a random height that keeps its whole box between 48 and 70
        java.util.Set<Integer> bottoms = new java.util.HashSet<>();
        // Each seed's bottom goes into a set. More than one distinct value shows that the height
        // changes with the seed.
        for (int seed = 0; seed < 8; seed++) {
            BlockBox box = new StructureStart(new World2(), new Random(seed), 3, 4).getBoundingBox();
            assertTrue(box.minY >= 48 && box.maxY <= 70, box.minY + " " + box.maxY);
            bottoms.add(box.minY);
        }
        assertTrue(bottoms.size() > 1, bottoms.toString());
    }

    @Test
    void pieceRefusesAnOccupiedBoxAndLowGround() {
        List pieces = new StructureStart(new World2(), new Random(5), 0, 0).getComponents();
        StructureUtil first = (StructureUtil) pieces.get(0);
        BlockBox at = first.getBounds();
        // A room placed one block inside the first piece's corner overlaps it and must be refused.
        // The one at y 5 is refused for its height. The one at 5000, 64, 5000 has nothing in its
        // way.
        assertNull(TrapRoomPiece.createPiece(pieces, new Random(1), at.minX + 1, at.minY, at.minZ + 1, Direction2.NORTH, 1));
        assertNull(StrongholdRoomPiece.createPiece(pieces, new Random(1), 0, 5, 0, Direction2.NORTH, 1));
        assertNotNull(TrapRoomPiece.createPiece(pieces, new Random(1), 5000, 64, 5000, Direction2.NORTH, 1));
    }

    @Test
    void fortressGeneratorStartsInItsChunksOnly() {
        RandomChunkFeature gen = new RandomChunkFeature();
        World2 world = new World2();
        for (int x = 0; x < 32; x++) for (int z = 0; z < 32; z++) {
            gen.generate(null, world, x, z, null);
        }
        assertFalse(gen.structures.isEmpty());
        // Over the 1024 chunks scanned, there must be fewer than 128 starts, one per eight chunks,
        // but at least one.
        assertTrue(gen.structures.size() < 32 * 32 / 8);
        for (Object s : gen.structures.values()) assertTrue(s instanceof StructureStart);
        BlockBox box = ((Structure) gen.structures.values().iterator().next()).getBoundingBox();
        // Shifting right by 4 turns block coordinates into chunk coordinates, so a minX of 37
        // gives chunk 2.
        assertTrue(gen.placeStructures(world, new Random(1), new PosKey(box.minX >> 4, box.minZ >> 4)));
        assertTrue(count(world, box, Blocks.NETHER_BRICK) > 0);
    }

    @Test
    void mineshaftBuildsNonOverlappingPiecesAndPlacesThem() {
        World2 world = new World2();
        MineshaftStart start = new MineshaftStart(world, new Random(11), 2, 2);
        List<StructureUtil> pieces = start.getComponents();
        assertTrue(pieces.get(0) instanceof BranchingStructurePiece);
        assertTrue(pieces.size() > 5);
        // The loop starts at 1, so the first piece is left out of the overlap check while every
        // later pair is compared.
        for (int i = 1; i < pieces.size(); i++) for (int j = i + 1; j < pieces.size(); j++)
            assertFalse(pieces.get(i).getBounds().intersects(pieces.get(j).getBounds()), i + " " + j);
        BlockBox all = start.getBoundingBox();
        assertTrue(all.maxY < 63);
        start.removeFailedComponents(world, new Random(12), new BlockBox(all));
        assertTrue(count(world, all, Blocks.PLANKS) + count(world, all, Blocks.OAK_FENCE) > 10);
        // a stairs piece in solid stone carves its corridor out
        BlockBox stairs = HallwayPiece.createPiece(new java.util.ArrayList(), new Random(1), 0, 40, 0, Direction2.NORTH);
        for (int x = stairs.minX; x <= stairs.maxX; x++) for (int y = stairs.minY; y <= stairs.maxY; y++) for (int z = stairs.minZ; z <= stairs.maxZ; z++)
            world.setBlockState(new BlockPos(x, y, z), Blocks.STONE.getDefaultState(), 2);
        assertTrue(new HallwayPiece(1, new Random(1), stairs, Direction2.NORTH).tryPlace(world, new Random(1), new BlockBox(stairs)));
        assertTrue(count(world, stairs, Blocks.AIR) > 30, "" + count(world, stairs, Blocks.AIR));
    }

    @Test
    void overworldGeneratorPlacesMineshafts() {
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(4L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT), ""), 0, new TickHost());
        MineshaftGen gen = new MineshaftGen();
        // Scans chunks x 96 to 127 and z 0 to 31 on world seed 4. The outer loop stops after the
        // first x column that yields a start.
        for (int x = 96; x < 128 && gen.structures.isEmpty(); x++) for (int z = 0; z < 32; z++) gen.generate(null, world, x, z, null);
        assertFalse(gen.structures.isEmpty());
        BlockBox box = ((Structure) gen.structures.values().iterator().next()).getBoundingBox();
        PosKey chunk = new PosKey(box.minX >> 4, box.minZ >> 4);
        assertTrue(gen.generateStructure(world, new Random(1), chunk));
        // A point two blocks in from the box's corner and one above its floor must count as
        // inside.
        assertTrue(gen.isInsideStructure(world, new BlockPos(box.minX + 2, box.minY + 1, box.minZ + 2)));
    }
    @Test
    void fortressCorridorsHoldChestsAndMineshaftsSpawnersAndChestCarts() {
        int chests = 0;
        // Seeds are tried until one yields a chest, at most 20.
        for (int seed = 0; seed < 20 && chests == 0; ++seed) {
            World2 world = new World2();
            StructureStart start = new StructureStart(world, new Random(seed), 3, 4);
            BlockBox all = start.getBoundingBox();
            start.removeFailedComponents(world, new Random(seed), new BlockBox(all));
            chests = count(world, all, Blocks.CHEST);
        }
        assertTrue(chests > 0);
        int spawners = 0;
        long carts = 0;
        // Spawners and chest carts are summed over seeds until both have appeared, at most 60. The
        // carts are entities in the world's list, not blocks.
        for (int seed = 0; seed < 60 && (spawners == 0 || carts == 0); ++seed) {
            World2 world = new World2();
            MineshaftStart start = new MineshaftStart(world, new Random(seed), 2, 2);
            BlockBox all = start.getBoundingBox();
            start.removeFailedComponents(world, new Random(seed), new BlockBox(all));
            spawners += count(world, all, Blocks.MOB_SPAWNER);
            carts += world.loadedEntityList.stream().filter(e -> e instanceof ChestMinecart).count();
        }
        assertTrue(spawners > 0 && carts > 0, spawners + " " + carts);
    }
    @Test
    void caveWorldChunksAroundAFortressStartHoldItsBricks() {
        // finder is a separate generator, used on this seed 7, dimension -1 world only to locate a
        // start chunk.
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(7L, InteractionMode.SURVIVAL, true, false, DimensionType.DEFAULT), ""), -1, new TickHost());
        RandomChunkFeature finder = new RandomChunkFeature();
        int sx = 0, sz = 0;
        search:
        for (int x = 0; x < 32; x++) for (int z = 0; z < 32; z++) {
            finder.generate(null, world, x, z, null);
            // The labelled break leaves both loops at the first chunk whose own key holds a start.
            if (finder.structures.get(PosKey.of(x, z)) != null) { sx = x; sz = z; break search; }
        }
        assertFalse(finder.structures.isEmpty());
        // The chunks loaded run from one before the start to two past it on each axis.
        for (int x = sx - 1; x <= sx + 2; x++) for (int z = sz - 1; z <= sz + 2; z++) world.getChunk(x, z); // the generator populates them
        int bricks = 0;
        // Counts nether bricks over 32 by 128 by 32 blocks from the start chunk's corner, covering
        // the start chunk and the next one in x and z.
        for (int x = sx * 16; x < sx * 16 + 32; x++) for (int y = 0; y < 128; y++) for (int z = sz * 16; z < sz * 16 + 32; z++)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.NETHER_BRICK) bricks++;
        assertTrue(bricks > 20, "" + bricks);
    }
}
