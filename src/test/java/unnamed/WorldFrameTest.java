/*
 * Draws frames of the running game on its loop thread through GlRenderTest.onLoop and checks the
 * pixels read back, along with the state of its render chunks. frame clears the buffers, draws the
 * world and optionally the 2-D part, and packs the read RGBA bytes into one int per pixel; section
 * finds the render chunk for a section origin. Each test polls on the loop thread until its
 * condition holds or a deadline passes, then asserts. In finally, each test puts back what it
 * changed in the game: pitch, blocks, view entity or screen.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** The start's frames, read back on the loop thread: the world under the HUD and the screens over it. */
class WorldFrameTest {

    /** One frame as the loop draws it (the world, then the 2-D part unless left out); its pixels as RGB, bottom row first. */
    static int[] frame(Game game, boolean overlay) {
        // Both buffers are cleared so the pixels hold only this draw, and stale depths from an
        // earlier frame can't hide the new faces.
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        game.renderWorld(1.0F);
        if (overlay) {
            game.drawOverlay();
        }
        int w = game.displayWidth, h = game.displayHeight;
        // The buffer holds four bytes per pixel because the read below asks for RGBA; a 4x2
        // display needs 32 bytes.
        ByteBuffer px = BufferUtils.createByteBuffer(w * h * 4);
        // glReadPixels starts at the lower-left corner, so index y * w + x counts y from the
        // bottom row; the tests below flip screen coordinates to match.
        GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        int[] rgb = new int[w * h];
        for (int i = 0; i < rgb.length; i++) {
            // Each byte is masked with 255 to drop its sign, and alpha is dropped, giving
            // 0xRRGGBB; bytes 2F 2F 2F FF become 0x2F2F2F. Blue is then px & 255.
            rgb[i] = (px.get(i * 4) & 255) << 16 | (px.get(i * 4 + 1) & 255) << 8 | px.get(i * 4 + 2) & 255;
        }
        return rgb;
    }

    /**
     * Finds the render chunk by a linear search, comparing each chunk's getChunkCache() with
     * origin; the first match is returned, or null while no chunk sits there yet.
     */
    private static ChunkRenderer section(Game game, BlockPos origin) {
        for (ChunkRenderer chunk : game.renderGlobal.getChunks().chunks) {
            if (chunk.getChunkCache().equals(origin)) return chunk;
        }
        return null;
    }

    @Test
    void theStartsWorldShowsUnderThePlayerLookingDown() throws Exception {
        Game game = GlRenderTest.game();
        // a world started as the start does, of a seed whose spawn is on flat land (the start's seed is drawn at random:
        // a spawn in the sea or on a mountain side shows other faces)
        GlRenderTest.onLoop(() -> game.loadWorld(3L));
        // The player's pitch is saved here so the finally block can put it back after the loop
        // below forces it to 90.
        float pitch = GlRenderTest.onLoop(() -> game.player.rotationPitch);
        try {
            double[] seen = {0, 0};
            // Polls every 200 ms for up to 60 s until both fractions reach their thresholds; on
            // timeout, the last values reach the asserts and show in their messages.
            for (long end = System.currentTimeMillis() + 60000; (seen[0] < 0.9 || seen[1] < 0.5) && System.currentTimeMillis() < end; Thread.sleep(200)) {
                seen = GlRenderTest.onLoop(() -> {
                    // on top of its column (a start in the sea sinks to the dark floor)
                    game.player.setPosition(game.player.posX, game.world.getTopPosition(new BlockPos(game.player)).getY(), game.player.posZ);
                    // 90 looks straight down, the opposite of the -90 used for looking up in the
                    // next test.
                    game.player.rotationPitch = 90.0F;
                    int[] px = frame(game, true);
                    // Rows come bottom first, so skipping the first third of the indices skips the
                    // bottom third of the screen; with a height of 480, rows 160 and up are
                    // counted.
                    int lit = 0, tops = 0, from = px.length / 3; // above the hotbar
                    for (int i = from; i < px.length; i++) {
                        // The blue channel is compared with light level 0's brightness scaled to a
                        // byte, so only faces with some light count.
                        lit += (px[i] & 255) > LightMath.brightness(0) * 255 ? 1 : 0; // brighter than a face without light
                        tops += (px[i] & 255) >= 240 ? 1 : 0; // a top face in daylight
                    }
                    // Both counts are divided by the number of pixels scanned, not by the whole
                    // frame.
                    return new double[] {(double) lit / (px.length - from), (double) tops / (px.length - from)};
                });
            }
            assertTrue(seen[0] >= 0.9, "the ground fills the view in daylight, and the HUD's vignette leaves it: " + seen[0]);
            assertTrue(seen[1] >= 0.5, "seen from the eyes, mostly the tops of the ground: " + seen[1]);
        } finally {
            GlRenderTest.onLoop(() -> game.player.rotationPitch = pitch);
        }
    }

    @Test
    void aBlockSetInViewIsDrawnAfterTheNextCompileAndChunksOutOfViewAreNot() throws Exception {
        Game game = GlRenderTest.game();
        // This entity is only constructed here, with an empty entityInit, and serves as the camera
        // through renderViewEntity; it is never added to the world here.
        Entity3 viewer = new Entity3(game.world) {
            protected void entityInit() {
            }
        };
        viewer.posX = game.player.posX;
        // The viewer sits at height 200 and looks up, so the terrain is behind it and no chunk
        // below should be drawn.
        viewer.posY = 200.0D;
        viewer.posZ = game.player.posZ;
        viewer.rotationPitch = -90.0F; // up at the empty sky
        // The test block goes 4 blocks above the viewer, straight along its line of sight.
        BlockPos above = new BlockPos(viewer.posX, 204, viewer.posZ);
        int w = game.displayWidth, h = game.displayHeight;
        // spot is the pixel 20 right of the centre and 20 rows above it, since rows count from the
        // bottom; for a 100x50 display it is (25 + 20) * 100 + 50 + 20 = 4570.
        int spot = (h / 2 + 20) * w + w / 2 + 20;
        int[] before = {0, 0, 0};
        try {
            // Polls until at least one render chunk has a non-empty SOLID layer, so the later
            // check that nothing below is drawn runs only once the ground has compiled.
            for (long end = System.currentTimeMillis() + 60000; before[2] == 0 && System.currentTimeMillis() < end; Thread.sleep(200)) {
                before = GlRenderTest.onLoop(() -> {
                    // The viewer is set inside each task so the frame and renderBlockLayer both
                    // use it on the loop thread.
                    game.renderViewEntity = viewer;
                    int[] px = frame(game, false);
                    int solid = 0;
                    for (ChunkRenderer chunk : game.renderGlobal.getChunks().chunks) {
                        solid += chunk.getRenderState().isLayerEmpty(Event.SOLID) ? 0 : 1;
                    }
                    // renderBlockLayer's result is treated as the number of chunks it drew for the
                    // layer, which the asserts expect to be 0.
                    return new int[] {px[spot], game.renderGlobal.renderBlockLayer(Event.SOLID, viewer), solid};
                });
            }
            assertEquals(0, before[0], "the sky");
            assertEquals(0, before[1], "no chunk below the viewer is drawn");
            assertTrue(before[2] > 0, "though the ground's chunks have solid faces");
            // Only this one block changes. The poll below waits up to 30 s for spot to stop
            // reading 0, which happens once the changed section is compiled and drawn again.
            GlRenderTest.onLoop(() -> game.world.setBlockState(above, Blocks.STONE.getDefaultState()));
            int seen = 0;
            for (long end = System.currentTimeMillis() + 30000; seen == 0 && System.currentTimeMillis() < end; Thread.sleep(100)) {
                seen = GlRenderTest.onLoop(() -> frame(game, false)[spot]);
            }
            assertNotEquals(0, seen, "the block's underside");
        } finally {
            // The block and the view entity are restored even when an assert failed. The task
            // returns null because it is a block lambda given to onLoop.
            GlRenderTest.onLoop(() -> {
                game.world.setBlockToAir(above);
                game.renderViewEntity = game.player;
                return null;
            });
        }
    }

    @Test
    void blocksAreCompiledIntoTheLayersTheyNameAndAirIntoNone() throws Exception {
        Game game = GlRenderTest.game();
        // Rounds the player's x and z down to a multiple of 16 to get the column's origin; x =
        // -3.5 floors to -4, and -4 & ~15 = -16.
        BlockPos home = GlRenderTest.onLoop(() -> new BlockPos(MathHelper.floor(game.player.posX) & ~15, 0, MathHelper.floor(game.player.posZ) & ~15));
        // y 230 lies in the section from 224 to 239, along with the pane beside it. The water at
        // 214 lies in the section from 208 to 223, and nothing is placed in the one from 240,
        // which stays all air.
        BlockPos ladder = home.add(8, 230, 8);
        BlockPos pane = ladder.add(1, 0, 0), water = ladder.down(16);
        GlRenderTest.onLoop(() -> {
            game.world.setBlockState(water, Blocks.WATER.getDefaultState(), 2);
            game.world.setBlockState(water.east(), Blocks.STANDING_SIGN.getDefaultState(), 2);
            game.world.setBlockState(ladder, Blocks.LADDER.getDefaultState(), 2);
            return game.world.setBlockState(pane, Blocks.STAINED_GLASS_PANE.getDefaultState(), 2);
        });
        try {
            Handler layers = null, air = null, wet = null;
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                Handler[] got = GlRenderTest.onLoop(() -> {
                    ChunkRenderer low = section(game, home.add(0, 224, 0)), high = section(game, home.add(0, 240, 0)), pool = section(game, home.add(0, 208, 0));
                    return low == null || high == null || pool == null ? null : new Handler[] {low.getRenderState(), high.getRenderState(), pool.getRenderState()};
                });
                // section gives null until a render chunk exists at each origin, so the loop keeps
                // polling.
                if (got == null) continue; // the render chunks not yet placed around the player
                layers = got[0];
                air = got[1];
                wet = got[2];
                // Stops once both placed sections have translucent faces and the all-air section
                // holds a state other than the shared Handler.EMPTY instance, compared by
                // identity.
                if (!layers.isLayerEmpty(Event.TRANSLUCENT) && air != Handler.EMPTY && !wet.isLayerEmpty(Event.TRANSLUCENT)) break;
            }
            assertFalse(layers.isLayerEmpty(Event.CUTOUT), "the ladder");
            assertFalse(layers.isLayerEmpty(Event.TRANSLUCENT), "the stained pane");
            assertTrue(layers.isLayerEmpty(Event.SOLID));
            assertFalse(wet.isLayerEmpty(Event.TRANSLUCENT), "water");
            assertTrue(wet.isLayerEmpty(Event.SOLID), "the sign beside it is no cube");
            for (Event layer : Event.values()) {
                assertTrue(air.isLayerEmpty(layer), "an all-air section draws nothing");
            }
            // UP and DOWN must see each other through the empty section.
            assertTrue(air.isVisible(Direction2.UP, Direction2.DOWN), "and is seen through");
        } finally {
            GlRenderTest.onLoop(() -> {
                game.world.setBlockToAir(water);
                game.world.setBlockToAir(water.east());
                game.world.setBlockToAir(ladder);
                return game.world.setBlockToAir(pane);
            });
        }
    }

    @Test
    void aScreenIsDrawnOverTheWorldWithItsButtonsOverItsBackground() throws Exception {
        Game game = GlRenderTest.game();
        // The screen is opened, drawn, read and closed in one loop task, so no other frame runs in
        // between.
        int colour = GlRenderTest.onLoop(() -> {
            PauseMenuScreen menu = new PauseMenuScreen();
            game.displayGuiScreen(menu);
            try {
                Button button = (Button) menu.buttonList.get(0);
                // scale is the integer ratio of pixels to GUI units; a width of 854 over a GUI
                // width of 427 gives 2.
                int scale = game.displayWidth / menu.width;
                int x = (button.xPosition + button.width / 2) * scale;
                // GUI y grows downward while frame rows start at the bottom, so y is flipped. With
                // a height of 480, yPosition 100, button height 20 and scale 2, it gives 479 - 220
                // = 259.
                int y = game.displayHeight - 1 - (button.yPosition + button.height / 2) * scale;
                return frame(game, true)[y * game.displayWidth + x];
            } finally {
                game.displayGuiScreen(null);
            }
        });
        assertTrue(colour == 0x2F2F2F || colour == 0x6F6F6F, Integer.toHexString(colour));
    }
}
