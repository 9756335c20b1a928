/*
 * Checks in the live game window that models and entity and tile-entity renderers put pixels on
 * screen, measured by counting lit pixels. draw sets a view four blocks square, clears to black
 * and runs the drawing. It then reads the frame back and pops the matrices and attributes it
 * pushed, so each drawing starts from the same state; EntityRenderersDrawTest reuses it. Each test
 * hands its drawings to TestGame.start().addScheduledTask so the GL calls run on the game's
 * thread, and waits up to 60 seconds for the result array. It then compares the counts with areas
 * worked out from window pixels per block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** Entity models draw their parts (boxes compiled into display lists) in the program's window, turned as posed. */
class EntityModelDrawTest {

    /** Lit pixels after drawing, seen along -z in a 4x4 block ortho view. */
    static int draw(Runnable model) {
        // Both matrices are pushed and replaced, so x and y from -2 to 2 fill the whole window
        // whatever its size, and anything between z -10 and 10 is kept.
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glOrtho(-2, 2, -2, 2, -10, 10);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        // Attributes are saved before the capabilities are turned off, so glPopAttrib gives the
        // game its state back. With texturing, lighting, depth test, culling, alpha test, blending
        // and fog off, each fragment lands in the current colour, and a covered pixel counts
        // whichever way its face points and whatever lies over it.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        for (int cap : new int[] {GL11.GL_TEXTURE_2D, GL11.GL_LIGHTING, GL11.GL_DEPTH_TEST, GL11.GL_CULL_FACE, GL11.GL_ALPHA_TEST, GL11.GL_BLEND, GL11.GL_FOG}) {
            GL11.glDisable(cap);
        }
        GL11.glClearColor(0, 0, 0, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        model.run();
        int w = Display.getWidth(), h = Display.getHeight();
        ByteBuffer px = BufferUtils.createByteBuffer(w * h * 4);
        GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        int lit = 0;
        for (int i = 0; i < w * h; i++) {
            // A pixel counts as lit when any of red, green or blue is non-zero; alpha is left out
            // because the clear sets it to 1 everywhere.
            if ((px.get(i * 4) | px.get(i * 4 + 1) | px.get(i * 4 + 2)) != 0) lit++;
        }
        return lit;
    }

    @Test
    void modelsDrawTheirPartsAndPoseThemForTheEntity() throws Exception {
        int[] lit = TestGame.start().addScheduledTask(() -> {
            float scale = 0.0625F;
            // The empty drawing must count zero, so the cleared window adds nothing to the later
            // counts.
            int nothing = draw(() -> { });
            BoatModel boat = new BoatModel();
            // Scale 0.0625 is 1/16, so one model unit is one sixteenth of a block; no entity is
            // passed.
            int boatPixels = draw(() -> boat.render(null, 0, 0, 0, 0, 0, scale));
            // the bottom is turned flat: hidden, the boat seen from its side shows a 24x6 outline (20 wide sides, 2 deep ends)
            boat.parts[0].hidden = true;
            int sidesOnly = draw(() -> boat.render(null, 0, 0, 0, 0, 0, scale));
            // Hiding parts 3 and 4 as well leaves what lit[3] expects: 4 units wide by 6 high, the
            // two 2-deep ends.
            boat.parts[3].hidden = boat.parts[4].hidden = true;
            int endsOnly = draw(() -> boat.render(null, 0, 0, 0, 0, 0, scale));

            // a part turned: the end panel faces the viewer with its 20-wide side
            boat.parts[1].rotateAngleY = 0.0F;
            // With part 1 turned, lit[4] expects 22 units of width: the 20-wide face of the turned
            // end plus the 2-deep end still seen edge-on.
            int turned = draw(() -> boat.render(null, 0, 0, 0, 0, 0, scale));
            // the silverfish model's segment table is empty in this file: it draws nothing
            int silverfish = draw(() -> new SegmentedArmorModel().render(null, 0, 0, 1.7F, 0, 0, scale));
            return new int[] {nothing, boatPixels, sidesOnly, endsOnly, turned, silverfish};
        }).get(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, lit[0]);
        assertTrue(lit[1] > 0);
        // Whole pixels per block of the 4-block view: with a 400 by 400 window that is 100, so
        // lit[2] should be 24/16 × 100 × 6/16 × 100 = 150 × 37.5 = 5625, within 5 %.
        int w = Display.getWidth() / 4, h = Display.getHeight() / 4; // pixels per block
        assertEquals(24.0 / 16 * w * 6.0 / 16 * h, lit[2], 0.05 * lit[2]);
        // The smaller outline gets a 10 % margin, as its edge pixels make up more of its count.
        assertEquals(4.0 / 16 * w * 6.0 / 16 * h, lit[3], 0.1 * lit[3]);
        assertEquals(22.0 / 16 * w * 6.0 / 16 * h, lit[4], 0.05 * lit[4]);
        assertEquals(0, lit[5]);
    }

    @Test
    void entitiesOfTheStartsWorldAreDrawnByTheirRenderers() throws Exception {
        int[] lit = TestGame.start().addScheduledTask(() -> {
            World2 world = Game.getInstance().world;
            // A fresh manager holds only the renderers registered in this test, so dispatch
            // depends on these registrations alone.
            RenderManager manager = new RenderManager(Game.getInstance().getTextureManager());
            manager.register(ExperienceOrb.class, new TileEntityRenderer(manager));
            manager.register(Entity3.class, new TranslatedRenderer(manager));
            ExperienceOrb orb = new ExperienceOrb(world, 5, 64, 5, 20);
            // An anonymous subclass of ExperienceOrb, typed as Entity3; the test expects the
            // lookup to give it the ExperienceOrb renderer rather than the one registered for
            // Entity3.
            Entity3 other = new ExperienceOrb(world, 5, 64, 5, 1) { };
            ItemPickup item = new ItemPickup(world);
            item.setPosition(5, 64, 5);
            // an orb: a camera-facing sprite 0.3 blocks wide, coloured by its age; anything else: its box, untextured
            int orbPixels = draw(() -> manager.renderEntity(orb, 0, 0, 0, 0, 0));
            int box = draw(() -> manager.renderEntity(item, 0, -0.125, 0, 0, 0));
            boolean drawnAsOrb = manager.getEntityRenderObject(other) instanceof TileEntityRenderer;
            // a lightning bolt: glowing zigzag beams down from far above
            manager.register(LightningBolt.class, new BeamRenderer3(manager));
            // At y -2 the bolt's base sits on the view's bottom edge, so beams coming down from
            // above cross the window.
            int bolt = draw(() -> manager.renderEntity(new LightningBolt(world, 5, 64, 5), 0, -2, 0, 0, 0));
            return new int[] {orbPixels, box, orb.getTextureIndex(), drawnAsOrb ? 1 : 0, bolt};
        }).get(60, java.util.concurrent.TimeUnit.SECONDS);
        int w = Display.getWidth() / 4, h = Display.getHeight() / 4;
        assertTrue(lit[0] > 0 && lit[0] <= 0.3 * w * 0.3 * h * 1.05, "orb pixels " + lit[0]);
        assertEquals(0.25 * w * 0.25 * h, lit[1], 0.1 * lit[1]);
        assertEquals(3, lit[2]);
        assertEquals(1, lit[3]);
        assertTrue(lit[4] > 0);
    }

    @Test
    void beaconBeamIsDrawnOverAWorkingBeacon() throws Exception {
        int[] lit = TestGame.start().addScheduledTask(() -> {
            World2 world = Game.getInstance().world;
            BlockPos at = new BlockPos(8, 250, 8);
            BeaconTileEntity beacon = new BeaconTileEntity();
            beacon.setWorld(world);
            beacon.setPos(at);
            RingRenderer renderer = new RingRenderer();
            beacon.updateBeacon();
            int without = draw(() -> renderer.renderTileEntityAt(beacon, -0.5, -1, 0, 0, -1));
            // A 3 by 3 square of iron one block below the beacon; updateBeacon is run again so the
            // level count, expected to be 1, and the beam segments are worked out from it.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) world.setBlockState(at.add(dx, -1, dz), Blocks.IRON_BLOCK.getDefaultState());
            }
            beacon.updateBeacon();
            // the beam grows a little each drawn tick; it rises from the beacon to the top of the world
            int[] blended = new int[1];
            int with = draw(() -> {
                renderer.renderTileEntityAt(beacon, -0.5, -1, 0, 0, -1);
                // Read inside the drawing, before draw's glPopAttrib restores blending, so it
                // shows the state the renderer left behind.
                blended[0] = GL11.glIsEnabled(GL11.GL_BLEND) ? 1 : 0;
            });
            // The iron is set back to air because the world is the game's own, which later tests
            // also use.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) world.setBlockState(at.add(dx, -1, dz), Blocks.AIR.getDefaultState());
            }
            return new int[] {without, beacon.getLevels(), beacon.getBeamSegments().get(0).getHeight(), with, blended[0]};
        }).get(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, lit[0]);
        assertEquals(1, lit[1]);
        assertEquals(6, lit[2]);
        assertTrue(lit[3] > 0);
        assertEquals(1, lit[4], "its translucent glow, drawn last, is blended");
    }

    @Test
    void enchantingTableBookOpensBySpread() throws Exception {
        int[] lit = TestGame.start().addScheduledTask(() -> {
            PlayerRenderer renderer = new PlayerRenderer();
            EnchantingTableBlockEntity table = new EnchantingTableBlockEntity();
            table.setWorld(Game.getInstance().world);
            int closed = draw(() -> renderer.renderTileEntityAt(table, -0.5, -0.75, -0.5, 0, -1));
            // Setting both fields to 1.0 means the count does not depend on which of them, or what
            // blend of them, the renderer uses.
            table.rock = table.prevRock = 1.0F;
            int open = draw(() -> renderer.renderTileEntityAt(table, -0.5, -0.75, -0.5, 0, -1));
            return new int[] {closed, open};
        }).get(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(lit[0] > 0);
        assertNotEquals(lit[0], lit[1]); // opened, the covers turn: another outline
    }
}
