/*
 * Tests the bundled add-ons one by one: an HTTP downloader thread that hands bytes or an error to
 * a callback, animation images read from resource packs, the frame-time graph and its sampling,
 * sky layer and connected-texture rules, custom skies read from packs, the clear-water light
 * switch, and an offset 3D grid. Most tests get the shared game from GlRenderTest.game() and
 * change or read its state inside GlRenderTest.onLoop, which runs the lambda on the game's loop
 * thread and returns its result. Every setting a test switches is put back before the test ends,
 * so later tests start from the defaults.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The bundled add-ons, each as its code does. */
class AddOnTest {

    @Test
    void downloadHelperHandsTheBytesOrTheErrorToItsCallback() throws Exception {
        // Only the setup matters here; the returned game is not used.
        GlRenderTest.game();
        // Port 0 lets the system choose a free loopback port, and a backlog of 0 takes the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/skin", ex -> {
            byte[] body = {1, 2, 3, 4, 5};
            // A known length of 5 is sent as the body's length header, in contrast to the streamed
            // context below.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone", ex -> {
            // A length of -1 means no body at all; the test expects this 404 to reach the callback
            // as an IOException.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/streamed", ex -> {
            ex.sendResponseHeaders(200, 0); // no length: the body is sent in chunks
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[] {6, 7, 8});
            }
        });
        server.start();
        try {
            // The port is read back after start, because the system chose it.
            String base = "http://localhost:" + server.getAddress().getPort();
            // One row per download, so each callback fills its own slot; an array is used because
            // the lambdas can only capture effectively final locals.
            Object[][] got = new Object[3][];
            ResourceDownloader ok = new ResourceDownloader(base + "/skin", (name, data, error) -> got[0] = new Object[] {name, data, error});
            // This download runs on its own thread, and join waits at most 10 seconds so a stalled
            // request fails the assertions instead of hanging; the other two call run() directly
            // and finish before the next line.
            ok.start();
            ok.join(10000);
            // The callback's first argument is the URL that was fetched.
            assertEquals(base + "/skin", got[0][0]);
            assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, (byte[]) got[0][1]);
            assertNull(got[0][2]);

            ResourceDownloader missing = new ResourceDownloader(base + "/gone", (name, data, error) -> got[1] = new Object[] {name, data, error});
            missing.run();
            // On failure no data is handed over, only the error.
            assertNull(got[1][1]);
            assertTrue(got[1][2] instanceof IOException);

            new ResourceDownloader(base + "/streamed", (name, data, error) -> got[2] = new Object[] {name, data, error}).run();
            assertArrayEquals(new byte[] {6, 7, 8}, (byte[]) got[2][1], "a body without a length is read to its end");
        } finally {
            server.stop(0);
        }
    }

    @Test
    void textureAnimationsReadTheirImagesFromThePacks() throws Exception {
        Game game = GlRenderTest.game();
        // A temporary directory serves as a folder pack; the location "test:anim.png" is read from
        // assets/test/anim.png inside it.
        File pack = Files.createTempDirectory("pack").toFile();
        File image = new File(pack, "assets/test/anim.png");
        image.getParentFile().mkdirs();
        // 2 pixels wide and 4 tall; only the top-left pixel is opaque red, the rest are fully
        // transparent zeros.
        BufferedImage frames = new BufferedImage(2, 4, BufferedImage.TYPE_INT_ARGB);
        frames.setRGB(0, 0, 0xFFFF0000);
        ImageIO.write(frames, "png", image);
        FilePackSource source = new FilePackSource(pack);
        byte[][] read = GlRenderTest.onLoop(() -> {
            game.resourceManager.addPack(source);
            // With 0 the image keeps its own size, so the result is 2 × 4 pixels × 4 bytes = 32
            // bytes.
            byte[] plain = ResourcePacks.loadImageBytes("test:anim.png", 0);
            game.settings.grayscale = true;
            // With 4 the same 2 × 4 image comes back as 4 × 8 pixels, 128 bytes, while grayscale
            // is on.
            byte[] grey = ResourcePacks.loadImageBytes("test:anim.png", 4);
            game.settings.grayscale = false;
            new ForwardingListener().onResourceManagerReload(game.resourceManager);
            return new byte[][] {plain, grey, ResourcePacks.loadImageBytes("test:none.png", 0)};
        });
        assertEquals(2 * 4 * 4, read[0].length);
        // The int 0xFFFF0000 comes out as the bytes 255, 0, 0, 255, so each pixel is laid out red,
        // green, blue, alpha.
        assertArrayEquals(new byte[] {(byte) 255, 0, 0, (byte) 255}, Arrays.copyOf(read[0], 4));
        assertEquals(4 * 8 * 4, read[1].length, "scaled to the pack's texture size");
        // In grey output the red and green bytes of the first pixel are equal.
        assertEquals(read[1][0], read[1][1], "grey when the game shows grey");
        assertNull(read[2]);
        assertNull(ResourcePacks.parsePack(new Properties(), new ResourceLocation("test:anim.properties")));
        assertEquals(0, ResourcePacks.loadFrom(source).length, "no animation files in this pack");
        // A classpath pack gives null, whereas the folder pack above gives an empty array.
        assertNull(ResourcePacks.loadFrom(new ClasspathPackSource()));
        File zip = new File(pack, "pack.zip");
        // The zip holds one empty image entry and no animation files, so nothing is loaded from
        // it.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new java.util.zip.ZipEntry("assets/test/anim.png"));
        }
        assertEquals(0, ResourcePacks.loadFrom(new FilePackSource(zip)).length);
        // On Linux each entry of /proc/self/fd is a symbolic link from an open descriptor of this
        // process to its file; none may still point at the zip.
        try (java.util.stream.Stream<java.nio.file.Path> open = Files.list(new File("/proc/self/fd").toPath())) {
            assertFalse(open.anyMatch(fd -> zip.toPath().toAbsolutePath().equals(link(fd))), "the zip is closed once read");
        }
    }

    /**
     * Returns the target of one descriptor link, or null when it cannot be read, for instance
     * because the descriptor closed after the listing.
     */
    private static java.nio.file.Path link(java.nio.file.Path fd) {
        try {
            return Files.readSymbolicLink(fd);
        } catch (IOException gone) {
            return null;
        }
    }

    @Test
    void lagMeterSamplesFramesOnlyWhileTheProfilerIsShown() throws Exception {
        Game game = GlRenderTest.game();
        GlRenderTest.onLoop(() -> {
            game.settings.showDebugInfo = true;
            game.settings.profilerEnabled = true;
            // The sample is seeded with a nonzero value, so a frame that takes a sample shows up
            // as the value dropping to 0.
            PerformanceMonitor.sampleA.value = 5000000L;
            return null;
        });
        // Lets the loop draw frames with the debug screen and profiler both on.
        Thread.sleep(300); // frames
        boolean[] active = GlRenderTest.onLoop(() -> {
            // b() reports whether the graph is active; it is read before the profiler is switched
            // off.
            boolean shown = PerformanceMonitor.b();
            long afterSample = PerformanceMonitor.sampleA.value;
            game.settings.profilerEnabled = false;
            return new boolean[] {shown, afterSample == 0L};
        });
        // Lets frames run with the profiler off before the graph is checked again with the debug
        // screen hidden as well.
        Thread.sleep(300);
        boolean off = GlRenderTest.onLoop(() -> {
            game.settings.showDebugInfo = false;
            return PerformanceMonitor.b();
        });
        assertArrayEquals(new boolean[] {true, true, false}, new boolean[] {active[0], active[1], off}, "each frame takes a sample");
        // the graph leaves the frame's projection and model view as it found them
        float[][] matrices = GlRenderTest.onLoop(() -> {
            game.settings.showDebugInfo = true;
            // The translation makes the model view differ from identity, so a graph that reset it
            // instead of restoring it would change the second reading.
            org.lwjgl.opengl.GL11.glPushMatrix();
            org.lwjgl.opengl.GL11.glTranslatef(1.0F, 2.0F, 3.0F);
            float[] before = matrices(), after;
            PerformanceMonitor.renderGraph(new ScaledResolution(game, game.displayWidth, game.displayHeight));
            after = matrices();
            // Pops the translation so the frame continues with its own matrices.
            org.lwjgl.opengl.GL11.glPopMatrix();
            game.settings.showDebugInfo = false;
            return new float[][] {before, after};
        });
        assertArrayEquals(matrices[0], matrices[1]);
    }

    private static float[] matrices() {
        // 32 floats: the projection matrix fills 0–15 and the model view 16–31.
        java.nio.FloatBuffer both = org.lwjgl.BufferUtils.createFloatBuffer(32);
        org.lwjgl.opengl.GL11.glGetFloat(org.lwjgl.opengl.GL11.GL_PROJECTION_MATRIX, both);
        // Moves the write position past the projection so the second read does not overwrite it.
        both.position(16);
        org.lwjgl.opengl.GL11.glGetFloat(org.lwjgl.opengl.GL11.GL_MODELVIEW_MATRIX, both);
        float[] values = new float[32];
        // Back to 0 so all 32 values are copied out.
        both.rewind();
        both.get(values);
        return values;
    }

    @Test
    void customSkyLayerIsRefusedWithoutItsTimesOrName() {
        Properties props = new Properties();
        props.setProperty("", "0.5");
        SkyConfig layer = new SkyConfig(props, "sky1");
        assertEquals("0.5", layer.name, "every setting is read from the one hidden key");
        assertFalse(layer.validate("skies/sky1.properties"), "times that do not parse leave the layer out");
        // An empty property set with a null name is refused too.
        assertFalse(new SkyConfig(new Properties(), null).validate("skies/sky1.properties"), "a layer needs a name");
    }

    @Test
    void connectedTextureRuleIsRefusedWhenItsOneHiddenKeyCannotBeEverySetting() {
        Properties props = new Properties();
        props.setProperty("", "glass_pane");
        SpriteDefinition rule = new SpriteDefinition(props, "ctm/glass.properties");
        assertFalse(rule.validate("ctm/glass.properties"), "method, tiles and connection are all read from the one value");
        // The same property but an empty file name is refused as well.
        assertFalse(new SpriteDefinition(props, "").validate(""), "a rule needs a file name");
    }

    @Test
    void customSkiesAreReadFromThePacksAndLeftOutWithoutTheirTimes() throws Exception {
        Game game = GlRenderTest.game();
        File pack = Files.createTempDirectory("skies").toFile();
        File sky = new File(pack, "assets/base/01");
        sky.getParentFile().mkdirs();
        // The sky file is placed in the pack's assets before the pack is added.
        Files.write(sky.toPath(), "=6:00\n".getBytes("UTF-8"));
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(1L, InteractionMode.SURVIVAL, false, false,
                DimensionType.DEFAULT), "world"), 0, new TickHost());
        boolean[] has = GlRenderTest.onLoop(() -> {
            game.resourceManager.addPack(new FilePackSource(pack));
            // Reload after adding the pack, so the loader looks at it.
            SkyConfigLoader.reload();
            boolean read = SkyConfigLoader.hasSkyConfig(world);
            game.settings.customSkies = false;
            // This reload runs with custom skies off; the second hasSkyConfig call shows its
            // result.
            SkyConfigLoader.reload();
            game.settings.customSkies = true;
            return new boolean[] {read, SkyConfigLoader.hasSkyConfig(world)};
        });
        // Neither lookup finds a sky for the world, with custom skies on or after the reload with
        // them off.
        assertArrayEquals(new boolean[] {false, false}, has);
    }

    @Test
    void clearWaterLetsMoreLightThroughAndRelightsTheLoadedChunks() throws Exception {
        Game game = GlRenderTest.game();
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(1L, InteractionMode.SURVIVAL, false, false,
                DimensionType.DEFAULT), "world"), 0, new TickHost());
        Chunk3 chunk = GlRenderTest.onLoop(() -> world.getChunk(0, 0)); // made on the loop thread, where the game's worlds are made
        // All sky light in the chunk is cleared, so the lit cells counted at the end can only come
        // from relighting.
        for (ChunkSection section : chunk.getSections()) {
            if (section != null) java.util.Arrays.fill(section.getSkyLight().getData(), (byte) 0);
        }
        Entity3 viewer = new Entity3(world) {
            protected void entityInit() {
            }
        };
        // The game's current world and view entity are kept so the second loadWorld can put them
        // back.
        Object[] shown = new Object[2];
        int[] opacity = GlRenderTest.onLoop(() -> {
            shown[0] = game.world;
            shown[1] = game.renderViewEntity;
            game.settings.clearWater = true;
            game.loadWorld(world, viewer); // the loader's world: the water's opacity is set and its chunks relit
            int clear = Blocks.WATER.getLightOpacity();
            game.settings.clearWater = false;
            // Reloads the saved world with clear water off; the flowing water's opacity is read
            // after this switch.
            game.loadWorld((World2) shown[0], (Entity3) shown[1]);
            // Clear water gave water an opacity of 1; with it off again, flowing water reads 3.
            return new int[] {clear, Blocks.FLOWING_WATER.getLightOpacity()};
        });
        assertArrayEquals(new int[] {1, 3}, opacity);
        // Ends holding the highest non-null section.
        ChunkSection top = null;
        for (ChunkSection section : chunk.getSections()) {
            top = section != null ? section : top;
        }
        int lit = 0;
        // The 256 columns of the section's top layer: i & 15 is x, i >> 4 is z, y is 15; a cell at
        // 15 has full sky light.
        for (int i = 0; i < 256; i++) {
            lit += top.getSkyLight().get(i & 15, 15, i >> 4) == 15 ? 1 : 0;
        }
        assertTrue(lit > 0, "the open sky is lit again");
    }

    @Test
    void renderCacheGridKeepsValuesAtOffsetPositions() {
        IntGrid3D grid = new IntGrid3D(4, 4, 4);
        // With offset (10, 0, -2) the position (11, 1, -1) is the local cell (1, 1, 1); cells not
        // set read -1.
        grid.setOffset(10, 0, -2);
        assertEquals(-1, grid.get(11, 1, -1));
        // set writes to the cell of the last get, here (11, 1, -1).
        grid.set(42);
        assertEquals(42, grid.get(11, 1, -1));
        assertEquals(-1, grid.get(12, 1, -1));
        // x 30 is local 20, outside the 4 cells, so it reads -1.
        assertEquals(-1, grid.get(30, 1, -1));
        grid.set(7); // a lookup outside the grid leaves no cell to set
        // The neighbouring cell is still -1, so the 7 was not written there.
        assertEquals(-1, grid.get(12, 1, -1));
        grid.setOffset(0, 0, 0);
        // (1, 1, 1) is the local cell that held 42, yet it reads -1, so changing the offset
        // empties the grid.
        assertEquals(-1, grid.get(1, 1, 1));
    }
}
