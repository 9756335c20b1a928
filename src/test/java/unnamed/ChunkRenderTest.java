/*
 * Checks chunk rendering in five tests: the visibility graph a section builds from its opaque
 * blocks, a full compile-and-draw pass of a generated world, the smooth lighter's corner values,
 * the block renderer's vertex colours with smooth lighting on and off, and the far-to-near sort of
 * translucent quads. The two tests that use the running game hand their work to the game loop's
 * thread through GlRenderTest.onLoop. They poll with short sleeps until the chunk worker has
 * produced a result. The other three tests build their objects on the test thread and check them
 * directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Chunk rendering: which faces of a section see each other, and the far-to-near order of translucent quads. */
class ChunkRenderTest {

    @Test
    void visibilityGraphTellsWhichFacesSeeEachOther() {
        // One opaque block in a 16×16×16 section leaves air on every side, so the flood through
        // the empty cells still joins the top face to the bottom one.
        ChunkVisibilityGraph open = new ChunkVisibilityGraph();
        open.markOpaque(new BlockPos(3, 3, 3));
        assertTrue(open.getVisibility().isVisible(Direction2.UP, Direction2.DOWN), "a nearly empty section is see-through");

        // The floor fills the whole layer at y = 8, so the air below it at (4, 2, 4) reaches down,
        // north, south, west and east, but not up: five faces.
        assertEquals(5, floored().getConnectedFaces(new BlockPos(4, 2, 4)).size(), "below the floor: all but the top");
        // Each call to floored() builds a new graph, so these checks read a graph that no earlier
        // query has touched.
        VisibilitySet seen = floored().getVisibility();
        assertFalse(seen.isVisible(Direction2.UP, Direction2.DOWN), "a full floor hides the top from the bottom");
        // The floor is only one layer thick, so the air above it still touches the four sides and
        // the top sees north, while the air below sees east.
        assertTrue(seen.isVisible(Direction2.UP, Direction2.NORTH));
        assertTrue(seen.isVisible(Direction2.DOWN, Direction2.EAST));

        ChunkVisibilityGraph solid = new ChunkVisibilityGraph();
        for (int i = 0; i < 4096; i++) {
            // The index i runs over all 4096 = 16³ cells: x is the low four bits, z the middle
            // four, and y the top four (i >> 8 stays at 15 or below because i < 4096); for
            // example, i = 291 (0x123) gives x = 3, y = 1, z = 2.
            solid.markOpaque(new BlockPos(i & 15, i >> 8, i >> 4 & 15));
        }
        // With every cell opaque there is no air to flood through, so no face connects even to
        // itself.
        assertFalse(solid.getVisibility().isVisible(Direction2.NORTH, Direction2.NORTH));
    }

    /**
     * A graph whose layer y = 8 is fully opaque, splitting the section into the air above and the
     * air below.
     */
    private static ChunkVisibilityGraph floored() {
        ChunkVisibilityGraph graph = new ChunkVisibilityGraph();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                graph.markOpaque(new BlockPos(x, 8, z));
            }
        }
        return graph;
    }

    @Test
    void framesCompileTheWorldsChunksOnTheWorkerAndDrawThem() throws Exception {
        Game game = GlRenderTest.game();
        // Holds the game's previous world and view entity so the finally block can put them back.
        Object[] shown = new Object[2];
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(42L, InteractionMode.SURVIVAL, false, false,
                DimensionType.DEFAULT), "world"), 0, new TickHost());
        // An anonymous viewer with an empty entityInit, placed above the middle of chunk (0, 0) at
        // height 90.
        Entity3 viewer = new Entity3(world) {
            protected void entityInit() {
            }
        };
        viewer.posX = 8.0D;
        viewer.posY = 90.0D;
        viewer.posZ = 8.0D;
        viewer.rotationPitch = 90.0F; // looking down: the frames draw the chunks in that view
        GlRenderTest.onLoop(() -> {
            // the chunks the compile reads are made here: the world generator is not made for two threads at once
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    world.getChunk(x, z);
                }
            }
            shown[0] = game.world;
            shown[1] = game.renderViewEntity;
            game.loadWorld(world, viewer);
            return null;
        });
        try {
            ChunkRenderer ground = null;
            // Polls every 200 ms for up to 60 s, because compiling happens on the worker; the for
            // loop's update step does the sleep, and the loop stops at the first renderer whose
            // SOLID layer holds faces.
            for (long end = System.currentTimeMillis() + 60000; ground == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
                ground = GlRenderTest.onLoop(() -> {
                    for (ChunkRenderer chunk : game.renderGlobal.getChunks().chunks) {
                        if (!chunk.getRenderState().isLayerEmpty(Event.SOLID)) {
                            return chunk;
                        }
                    }
                    return null;
                });
            }
            assertNotNull(ground, "a section at the ground was compiled with solid faces");
            // The layer's state says it has faces, and the vertex count confirms that its quads
            // actually reached the render queue for that layer.
            assertTrue(ground.getRenderQueue(Event.SOLID.ordinal()).getVertexCount() > 0, "its solid quads are in its vertex buffer");
            int drawn = 0;
            // Draws the SOLID layer once per poll until the count it returns is above zero.
            for (long end = System.currentTimeMillis() + 60000; drawn == 0 && System.currentTimeMillis() < end; Thread.sleep(200)) {
                drawn = GlRenderTest.onLoop(() -> game.renderGlobal.renderBlockLayer(Event.SOLID, viewer)); // once those in view are compiled
            }
            assertTrue(drawn > 0);
        } finally {
            // Puts the old world and entity back even when an assertion fails, so the other tests
            // on the shared game find its old state.
            GlRenderTest.onLoop(() -> {
                game.loadWorld((World2) shown[0], (Entity3) shown[1]);
                return null;
            });
        }
    }

    @Test
    void smoothLightingBlendsTheCornersAroundAFace() {
        // Stone at (0, 64, 0) with a light-giving block of level 1.0 to its east; the top face's
        // four corners are compared against the brightness of light 0.
        World2 world = new World2();
        BlockPos pos = new BlockPos(0, 64, 0);
        world.setBlockState(pos, Blocks.STONE.getDefaultState());
        Config lamp = new Config(Material.ROCK).setLightLevel(1.0F);
        world.setBlockState(pos.offsetDirection(Direction2.EAST), lamp.getDefaultState());
        SmoothLighter lighter = new SmoothLighter();
        // The lighter is given a 12-float array and an empty BitSet; its results are read back
        // through the static getBrightness and getColors accessors.
        lighter.computeLighting(world, Blocks.STONE, pos, Direction2.UP, new float[12], new BitSet());
        float[] brightness = SmoothLighter.getBrightness(lighter);
        int[] light = SmoothLighter.getColors(lighter);
        float low = LightMath.brightness(0);
        int lit = 0;
        for (int i = 0; i < 4; i++) {
            if (brightness[i] > low) {
                lit++;
                // In the packed value, bits 4–7 hold the block light, so a lit corner must have a
                // nonzero nibble there.
                assertTrue((light[i] >> 4 & 15) > 0, "a corner by the lamp gets block light");
            } else {
                // The mask 0xFF00FF keeps bits 0–7 and 16–23; a far corner must equal 15 << 20,
                // which means a sky value of 15 in bits 20–23 and no block light.
                assertEquals(15 << 20, light[i] & 0xFF00FF, "a far corner has only sky light");
            }
        }
        // Only the two top-face corners along the east edge touch the lamp, so exactly two corners
        // count as lit.
        assertEquals(2, lit, "the two corners next to the lamp are brighter");
    }

    @Test
    void theBlockRendererLightsFacesThroughTheSmoothLighterWhileSmoothLightingIsOn() throws Exception {
        Game game = GlRenderTest.game();
        World2 world = new World2();
        BlockPos pos = new BlockPos(0, 64, 0);
        world.setBlockState(pos, Blocks.STONE.getDefaultState());
        // Saves the ambient-occlusion setting so the finally block can restore it on the shared
        // game; a value of 2 turns smooth lighting on and 0 turns it off.
        int setting = game.settings.ambientOcclusion;
        BufferBuilder open = new BufferBuilder(), roofed = new BufferBuilder(), flat = new BufferBuilder();
        try {
            game.settings.ambientOcclusion = 2;
            game.getBlockRenderer().renderBlock(Blocks.STONE.getDefaultState(), pos, world, open);
            world.setBlockState(pos.up(2), Blocks.STONE.getDefaultState()); // a roof: the top face's front sees no sky
            game.getBlockRenderer().renderBlock(Blocks.STONE.getDefaultState(), pos, world, roofed);
            game.settings.ambientOcclusion = 0;
            game.getBlockRenderer().renderBlock(Blocks.STONE.getDefaultState(), pos, world, flat);
        } finally {
            game.settings.ambientOcclusion = setting;
        }
        // the faces come down, up, north, south, west, east, four corners each
        assertEquals(255, open.getVertices().get(4).color & 255, "the top face in daylight");
        assertTrue((open.getVertices().get(20).color & 255) < 255, "the east face in its side's shade");
        int dark = roofed.getVertices().get(4).color & 255;
        assertTrue(dark < 255 && dark > 0, "the roofed top face gets less sky light: " + dark);
        // A colour of -1 has every bit set, so every channel is at 255.
        assertEquals(-1, flat.getVertices().get(4).color, "without smooth lighting, full light");
    }

    @Test
    void translucentQuadsAreSortedFarToNear() {
        // Three quads of four vertices with three floats each: 3 × 4 × 3 = 36 floats.
        FloatBuffer quads = FloatBuffer.allocate(36);
        float[][] centres = {{1, 0, 0}, {9, 0, 0}, {4, 0, 0}};
        for (float[] c : centres) {
            for (int v = 0; v < 4; v++) {
                // Vertex v moves by (v & 1) in x and by (v >> 1) in z, so the quad at centre (1,
                // 0, 0) covers x 1..2 and z 0..1.
                quads.put(c[0] + (v & 1)).put(c[1]).put(c[2] + (v >> 1));
            }
        }
        // The sorted items are each quad's float offset into the buffer: 0, 12 and 24.
        List<Integer> order = new ArrayList<>(Arrays.asList(0, 12, 24));
        order.sort(new DistanceComparator(quads, 0.0F, 0.0F, 0.0F, 3));
        // Seen from the origin, the quad at x 9 is farthest, then the one at 4, then the one at 1,
        // which gives the offsets 12, 24, 0.
        assertEquals(Arrays.asList(12, 24, 0), order);
        // (9.5, 0, 0.5) is the middle of the quad at x 9..10, so that quad is now the nearest and
        // is sorted last.
        order.sort(new DistanceComparator(quads, 9.5F, 0.0F, 0.5F, 3));
        assertEquals(Arrays.asList(0, 24, 12), order, "seen from the other end");
    }
}
