/*
 * Checks mob, player and other entity renderers, mostly reached through the game's RenderManager
 * and sometimes built directly. It compares lit-pixel counts between drawings that differ in one
 * thing: invisibility, armour, layers, size or a module. draw sets the same 4x4 block view as
 * EntityModelDrawTest.draw, but leaves alpha test and blending as the game has them, and counts
 * through litPixels. The last test also calls litPixels on whole frames from renderWorld.
 * drawnOnWhite runs inside draw but counts pixels that are no longer white. GL work runs through
 * GlRenderTest.onLoop on the game thread. Tests that change the shared player's armour, riding or
 * head yaw, the settings, the view entity or a module set these back before returning.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** The mob and entity renderers draw the start's world entities with their models and layers in the program's window. */
class EntityRendererDrawTest {

    /** Lit pixels after drawing, seen along -z in a 4x4 block ortho view. */
    private static int draw(Runnable drawing) {
        // Unlike EntityModelDrawTest.draw, this one does not switch off alpha test and blending,
        // so the renderers run with the game's own settings for them.
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glOrtho(-2, 2, -2, 2, -10, 10);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        for (int cap : new int[] {GL11.GL_TEXTURE_2D, GL11.GL_LIGHTING, GL11.GL_DEPTH_TEST, GL11.GL_CULL_FACE, GL11.GL_FOG}) {
            GL11.glDisable(cap);
        }
        GL11.glClearColor(0, 0, 0, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        drawing.run();
        int lit = litPixels();
        GL11.glPopAttrib();
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        return lit;
    }

    /**
     * Reads the whole window, whatever view drew it, and counts pixels with any non-zero red,
     * green or blue, so it needs a black clear beforehand.
     */
    private static int litPixels() {
        int w = Display.getWidth(), h = Display.getHeight();
        ByteBuffer px = BufferUtils.createByteBuffer(w * h * 4);
        GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
        int lit = 0;
        for (int i = 0; i < w * h; i++) {
            if ((px.get(i * 4) | px.get(i * 4 + 1) | px.get(i * 4 + 2)) != 0) lit++;
        }
        return lit;
    }

    @Test
    void mobRenderersDrawTheirModelsWithTheirLayers() throws Exception {
        // onLoop runs the task on the game loop and returns its array here, where the assertions
        // run.
        int[] lit = GlRenderTest.onLoop(() -> {
            Game game = Game.getInstance();
            World2 world = game.world;
            RenderManager manager = game.getRenderManager();
            Creeper creeper = new Creeper(world);
            // At y -1 the mob's origin sits a block below the middle of the view.
            int plain = draw(() -> manager.renderEntity(creeper, 0, -1, 0, 0, 0));
            creeper.setInvisible(true);
            int hidden = draw(() -> manager.renderEntity(creeper, 0, -1, 0, 0, 0));
            creeper.setInvisible(false);
            // The lightning strike is what charges the creeper; lit[1] is expected to exceed
            // lit[0] because of its charge layer.
            creeper.onStruckByLightning(new LightningBolt(world, 0, 64, 0));
            int charged = draw(() -> manager.renderEntity(creeper, 0, -1, 0, 0, 0));
            SlimeEntity slime = new SlimeEntity(world);
            slime.setSlimeSize(1);
            int small = draw(() -> manager.renderEntity(slime, 0, -1, 0, 0, 0));
            // Twice the size doubles both width and height, so the count should about quadruple:
            // 500 pixels at size 1 should give 1750 to 2250 at size 2 with the 0.5 margin on the
            // ratio.
            slime.setSlimeSize(2);
            int big = draw(() -> manager.renderEntity(slime, 0, -1, 0, 0, 0));
            int villager = draw(() -> manager.renderEntity(new RaiderEntity(world), 0, -1, 0, 0, 0));
            // the ocelot renderer: its own model cannot be built with the empty part names, so another model is given
            int ocelot = draw(() -> new ShapeModelRenderer(manager, new MobModel(), 0.4F).doRender(new VariantEntity(world), 0, -1, 0, 0, 0));
            int crystal = draw(() -> manager.renderEntity(new EV(world, 0, 64, 0), 0, -1, 0, 0, 0));
            int fireball = draw(() -> manager.renderEntity(new ThrownProjectile2(world), 0, 0, 0, 0, 0));
            // the renderers that are given their model: a fixed texture; the slime-like one adds its gel layer
            int textured = draw(() -> new TexturedEntityRenderer(manager, new RaiderModel(0.0F), 0.5F).doRender(new RaiderEntity(world), 0, -1, 0, 0, 0));
            // The slime is still at size 2 from above, here drawn by an ArmorRenderer given a
            // plain Model.
            int gel = draw(() -> new ArmorRenderer(manager, new Model(), 0.25F).doRender(slime, 0, -1, 0, 0, 0));
            // The game's manager is expected to give each of these three entities this renderer
            // type.
            boolean dispatched = manager.getEntityRenderObject(creeper) instanceof MobRenderer
                && manager.getEntityRenderObject(slime) instanceof MobRenderer2
                && manager.getEntityRenderObject(new FireCharge(world, creeper, 0, 0, 0)) instanceof BillboardRenderer;
            return new int[] {plain, charged, small, big, villager, ocelot, crystal, fireball, textured, gel, dispatched ? 1 : 0, hidden};
        });
        String all = Arrays.toString(lit);
        // The first ten counts must each be non-zero; the dispatch flag and the hidden count, at
        // 10 and 11, are checked on their own.
        for (int i = 0; i < 10; i++) assertTrue(lit[i] > 0, all);
        assertTrue(lit[1] > lit[0], "the charge layer draws a larger copy " + all);
        assertEquals(4.0, (double) lit[3] / lit[2], 0.5, "a slime twice the size covers four times the pixels " + all);
        assertEquals(1, lit[10]);
        assertEquals(0, lit[11], "an invisible mob is not drawn for a player who cannot see it");
    }

    @Test
    void playerRendererDrawsThePlayerWithItsArmour() throws Exception {
        int[] lit = GlRenderTest.onLoop(() -> {
            Game game = Game.getInstance();
            RenderManager manager = game.getRenderManager();
            ClientConfig player = game.player;
            ItemStack[] worn = player.inventory.armorInventory;
            // Slot 3 is the one given the iron helmet; its old stack is kept so it can be put back
            // after the armoured draw.
            ItemStack helmet = worn[3];
            int bare = draw(() -> manager.renderEntity(player, 0, -1, 0, 0, 0));
            worn[3] = new ItemStack(Items.IRON_HELMET);
            int armoured = draw(() -> manager.renderEntity(player, 0, -1, 0, 0, 0));
            worn[3] = helmet;
            // riding, its head turned right round from its mount's body: the head turns at most 85 degrees from its own body
            Zombie mount = new Zombie(game.world);
            float yaw = player.rotationYawHead, prevYaw = player.prevRotationYawHead;
            player.ridingEntity = mount;
            // Current and previous head yaw both get 170, so they agree whichever the renderer
            // reads.
            player.rotationYawHead = player.prevRotationYawHead = 170.0F;
            draw(() -> manager.renderEntity(player, 0, -1, 0, 0, 0));
            // The angle is read from the renderer's model after the draw, as the last render left
            // it, converted from radians and then cut to an int in the result.
            float head = (float) Math.toDegrees(((LivingRenderer) manager.getEntityRenderObject(player)).getModel().head.rotateAngleY);
            // Riding and head yaw are put back because the player is the game's own.
            player.ridingEntity = null;
            player.rotationYawHead = yaw;
            player.prevRotationYawHead = prevYaw;
            return new int[] {bare, armoured, manager.getEntityRenderObject(player) instanceof LivingRenderer ? 1 : 0, (int) head};
        });
        assertTrue(Math.abs(lit[3]) <= 85, "head " + lit[3]);
        assertEquals(1, lit[2]);
        assertTrue(lit[0] > 0, Arrays.toString(lit));
        assertTrue(lit[1] > lit[0], "the helmet is drawn over the head " + Arrays.toString(lit));
    }

    @Test
    void zombieRendererDrawsTheArmourTheZombieWears() throws Exception {
        int[] lit = GlRenderTest.onLoop(() -> {
            Zombie zombie = new Zombie(Game.getInstance().world);
            // Built here from the game's manager and called directly, not through dispatch.
            ResourceOwner renderer = new ResourceOwner(Game.getInstance().getRenderManager());
            int bare = draw(() -> renderer.doRender(zombie, 0, -1, 0, 0, 0));
            zombie.setItemInSlot(4, new ItemStack(Items.IRON_HELMET));
            int armoured = draw(() -> renderer.doRender(zombie, 0, -1, 0, 0, 0));
            return new int[] {bare, armoured};
        });
        assertTrue(lit[0] > 0, Arrays.toString(lit));
        assertTrue(lit[1] > lit[0], "the helmet is drawn over the zombie's head " + Arrays.toString(lit));
    }

    @Test
    void snowGolemRendererDrawsThePumpkinHeadUnlessTheGolemIsInvisible() throws Exception {
        int[] lit = GlRenderTest.onLoop(() -> {
            RangedMob golem = new RangedMob(Game.getInstance().world);
            SnowGolemRenderer renderer = new SnowGolemRenderer(Game.getInstance().getRenderManager());
            int withPumpkin = draw(() -> renderer.doRender(golem, 0, -1, 0, 0, 0));
            golem.setInvisible(true);
            int invisible = draw(() -> renderer.doRender(golem, 0, -1, 0, 0, 0));
            golem.setInvisible(false);
            // Only this renderer, built in this test, loses its layers, so the next count is the
            // golem's model alone.
            renderer.layers.clear();
            int modelOnly = draw(() -> renderer.doRender(golem, 0, -1, 0, 0, 0));
            return new int[] {withPumpkin, invisible, modelOnly};
        });
        assertTrue(lit[2] > 0, Arrays.toString(lit));
        assertTrue(lit[0] > lit[2], "the pumpkin, larger than the head, is drawn over it " + Arrays.toString(lit));
        assertEquals(0, lit[1], "neither the golem nor its pumpkin is drawn while it is invisible");
    }

    @Test
    void rabbitEndermanAndDragonAreDrawnByTheirRenderersWithTheirLayers() throws Exception {
        int[] lit = GlRenderTest.onLoop(() -> {
            Game game = Game.getInstance();
            World2 world = game.world;
            RenderManager manager = game.getRenderManager();
            ChestedHorseEntity rabbit = new ChestedHorseEntity(world);
            int rabbitLit = draw(() -> manager.renderEntity(rabbit, 0, -1, 0, 0, 0));
            // the enderman seen from its side: the block it carries sticks out before its chest
            WanderingTeleporter enderman = new WanderingTeleporter(world);
            // The cast expects the game's renderer for this entity to be a JitteringRenderer; its
            // model is read after the draw for the two flags.
            JitteringRenderer jittering = (JitteringRenderer) manager.getEntityRenderObject(enderman);
            enderman.setCarriedBlock(Blocks.STONE.getDefaultState());
            enderman.setAggressive(true);
            Runnable side = () -> {
                // Turning 90 degrees about y shows the entity from its side, so a block held out
                // in front of it adds width.
                GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
                jittering.doRender(enderman, 0, -2, 0, 0, 0);
            };
            int carrying = draw(side);
            JitteringModel model = (JitteringModel) jittering.getEntityModel();
            // Read after the side draw; both are expected to follow the carried block and the
            // aggressive state set above.
            boolean flags = model.carryingBlock && model.aggressive;
            // A second renderer with its layers cleared draws the same enderman, giving a
            // model-only count to compare against.
            JitteringRenderer bare = new JitteringRenderer(manager);
            bare.layers.clear();
            int modelOnly = draw(() -> {
                GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
                bare.doRender(enderman, 0, -2, 0, 0, 0);
            });
            // the dragon, then with a crystal far to its side healing it along the beam, then dying
            DragonBoss dragon = new DragonBoss(world);
            dragon.setPosition(0.0, 64.0, 0.0);
            int plain = draw(() -> manager.renderEntity(dragon, 0, -1, 0, 0, 0));
            // The target is 6 blocks along x from the dragon, beyond the view's 2-block half
            // width, so the extra pixels in lit[4] are expected to come from the beam.
            dragon.target = new EV(world, 6.0, 64.0, 0.0);
            int beam = draw(() -> manager.renderEntity(dragon, 0, -1, 0, 0, 0));
            // The target is cleared first, so the dying count is compared with the plain one
            // without a beam in it.
            dragon.target = null;
            dragon.deathTicks = 100;
            int dying = draw(() -> manager.renderEntity(dragon, 0, -1, 0, 0, 0));
            boolean dispatched = manager.getEntityRenderObject(rabbit) instanceof ShaderSelector
                && manager.getEntityRenderObject(dragon) instanceof BeamRenderer2;
            return new int[] {rabbitLit, carrying, modelOnly, plain, beam, dying, flags ? 1 : 0, dispatched ? 1 : 0};
        });
        String all = Arrays.toString(lit);
        assertTrue(lit[0] > 0, all);
        assertTrue(lit[2] > 0 && lit[1] > lit[2], "the carried block is drawn by its layer " + all);
        assertTrue(lit[3] > 0 && lit[4] > lit[3], "the crystal's beam is drawn to the dragon " + all);
        assertTrue(lit[5] > lit[3], "the dying dragon's rays are drawn " + all);
        assertEquals(1, lit[6], "the model holds the block and opens its jaw " + all);
        assertEquals(1, lit[7]);
    }

    /** Pixels not white after drawing on white, in the same view as draw. */
    private static int drawnOnWhite(Runnable drawing) {
        int w = Display.getWidth(), h = Display.getHeight();
        int[] dark = new int[1];
        // Runs inside draw to share its view and its attribute restore; draw's own count of
        // non-black pixels is thrown away.
        draw(() -> {
            GL11.glClearColor(1, 1, 1, 1);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            drawing.run();
            ByteBuffer px = BufferUtils.createByteBuffer(w * h * 4);
            GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
            for (int i = 0; i < w * h; i++) {
                // The three bytes ANDed equal (byte) 255, which is -1, only when all three are
                // 255, so a pixel counts as soon as any channel is below full.
                if ((px.get(i * 4) & px.get(i * 4 + 1) & px.get(i * 4 + 2)) != (byte) 255) dark[0]++;
            }
            GL11.glClearColor(0, 0, 0, 1);
        });
        return dark[0];
    }

    @Test
    void thePlayersNameTagIsLeftToTheNameTagsModuleWhileItIsOn() throws Exception {
        int[] dark = GlRenderTest.onLoop(() -> {
            Game game = Game.getInstance();
            RenderManager manager = game.getRenderManager();
            ClientConfig player = game.player;
            HiddenOverlayEffect nameTags = Client.getInstance().modules.get(HiddenOverlayEffect.class);
            boolean wasOn = nameTags.enabled;
            Entity3 viewer = manager.renderViewEntity;
            // name tags of players show with the debug screen, seen from another entity near by
            game.settings.showDebugInfo = true;
            Creeper camera = new Creeper(game.world);
            camera.setPosition(player.posX, player.posY, player.posZ);
            // The camera at the player's spot becomes the view entity, so the player is drawn as
            // seen by another entity; the old view entity is put back at the end.
            manager.renderViewEntity = camera;
            nameTags.setEnabled(false);
            int withTag = drawnOnWhite(() -> manager.renderEntity(player, 0, -1.5, 0, 0, 0));
            nameTags.setEnabled(true);
            int moduleOn = drawnOnWhite(() -> manager.renderEntity(player, 0, -1.5, 0, 0, 0));
            // The module goes back to the state it had before the test.
            nameTags.setEnabled(wasOn);
            game.settings.showDebugInfo = false;
            manager.renderViewEntity = viewer;
            return new int[] {withTag, moduleOn};
        });
        // the model, white with its blank skin, leaves the white as it is: only the tag's backing darkens it
        assertTrue(dark[0] > 0, "the game's own tag is drawn while the module is off " + Arrays.toString(dark));
        assertEquals(0, dark[1], "and none while it is on");
    }

    @Test
    void playerCosmeticsDrawOnTheirModelPartWhileOnAndTheirSceneFilesAreRefused() throws Exception {
        int[] lit = GlRenderTest.onLoop(() -> {
            ClientConfig player = Game.getInstance().player;
            RenderManager manager = Game.getInstance().getRenderManager();
            LayerConfig parts = new LayerConfig();
            ModelPart box = new ModelPart(parts, 0, 0);
            // An 8-unit cube from y -16 to -8; it is the part carried by the single ModifierEntry.
            box.addBox(-4.0F, -16.0F, -4.0F, 8, 8, 8);
            RenderLayers layers = player.renderLayers;
            layers.addLayer(new ModifierRegistry(new java.awt.Dimension(64, 32), false, new ModifierEntry[] {new ModifierEntry(1, 1.0F, box)}));
            try {
                int off = draw(() -> manager.renderEntity(player, 0, -1, 0, 0, 0));
                // Layers are enabled only for the second draw, and the finally block turns them
                // off again even if a draw throws.
                layers.setEnabled(true);
                int on = draw(() -> manager.renderEntity(player, 0, -1, 0, 0, 0));
                // One layer is expected: the one added above.
                return new int[] {off, on, layers.getLayers().length};
            } finally {
                layers.setEnabled(false);
            }
        });
        assertTrue(lit[1] > lit[0], "the player's renderer draws its cosmetic over its head " + Arrays.toString(lit));
        assertEquals(1, lit[2]);
        // every key of a scene file is hidden and empty: the one member is the type and the size at once, so no scene loads
        com.google.gson.JsonObject scene = new com.google.gson.JsonParser().parse("{\"\": \"\"}").getAsJsonObject();
        assertThrows(com.google.gson.JsonParseException.class, () -> LayoutParser.parseScene(scene));
    }

    @Test
    void aMirroredPartsBoxesAreBuiltMirrored() throws Exception {
        double[] firstX = GlRenderTest.onLoop(() -> {
            double[] x = new double[2];
            for (int i = 0; i < 2; i++) {
                ModelPart part = new ModelPart(new LayerConfig(), 0, 0);
                part.mirrored = i == 1; // as the player's left arm and leg
                part.addBox(0.0F, 0.0F, 0.0F, 2, 2, 2);
                BufferBuilder faces = new BufferBuilder();
                ((ModelBox2) part.cubes.get(0)).render(faces, 1.0F);
                x[i] = faces.getVertices().get(0).x; // the last face's first corner
            }
            return x;
        });
        // For a 2-wide box starting at x 0, the checked corner sits at 0 unmirrored and at 2
        // mirrored: mirroring swaps the box's two x edges.
        assertArrayEquals(new double[] {0.0, 2.0}, firstX);
    }

    @Test
    void theStartsFramesDrawTheWorldsEntitiesThroughTheirRenderers() throws Exception {
        Game game = GlRenderTest.game();
        World2 world = new World2();
        // A minimal viewer with an empty entityInit, standing at 0.5, 70, 0.5 in a new empty
        // world.
        Entity3 viewer = new Entity3(world) {
            protected void entityInit() {
            }
        };
        viewer.setPosition(0.5D, 70.0D, 0.5D);
        int[] lit = GlRenderTest.onLoop(() -> {
            // The loaded world and view entity are saved and loaded again at the end, so the
            // game's state is left as it was.
            Object[] shown = {game.world, game.renderViewEntity};
            game.loadWorld(world, viewer);
            // Clearing before each renderWorld makes each count cover that one frame alone.
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            game.renderWorld(0.0F);
            int empty = litPixels();
            // a villager behind the viewer, then a creeper ahead of it
            RaiderEntity behind = new RaiderEntity(world);
            // Four blocks behind the viewer along z (0.5 to -3.5) and one block lower; the creeper
            // below is placed four blocks ahead (4.5), also at y 69.
            behind.setLocationAndAngles(0.5D, 69.0D, -3.5D, 0.0F, 0.0F);
            world.spawnEntity(behind);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            game.renderWorld(0.0F);
            int behindOnly = litPixels();
            Creeper creeper = new Creeper(world);
            creeper.setLocationAndAngles(0.5D, 69.0D, 4.5D, 0.0F, 0.0F);
            world.spawnEntity(creeper);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
            game.renderWorld(0.0F);
            int ahead = litPixels();
            game.loadWorld((World2) shown[0], (Entity3) shown[1]);
            return new int[] {empty, behindOnly, ahead};
        });
        assertEquals(0, lit[0]);
        assertEquals(0, lit[1], "the villager behind the viewer is out of sight");
        assertTrue(lit[2] > 0, "the creeper ahead is drawn " + Arrays.toString(lit));
    }
}
