/*
 * Measures in blocks of area what several renderers draw in the 4x4 block view, and checks
 * painting light lookups, the game's renderer dispatch and an item frame's map texture. lit
 * submits a task to the game's scheduled queue and waits up to 60 seconds. It divides each
 * returned pixel count by the pixels in one block, so the assertions read as sizes in model units
 * over 16. Drawing goes through EntityModelDrawTest.draw, with the current colour white and
 * lighting and texturing off. The tests that use GlRenderTest.onLoop return other data instead of
 * counts.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** Entities of the start's world drawn by their renderers in the program's window, seen along -z in a 4x4 block view. */
class EntityRenderersDrawTest {

    private static double[] lit(java.util.concurrent.Callable<int[]> task) throws Exception {
        int[] px = GlRenderTest.game().addScheduledTask(task).get(60, TimeUnit.SECONDS);
        // Pixels per block are whole numbers per axis, multiplied: a 400 by 400 window gives 100 ×
        // 100 = 10000, so a count of 2500 becomes 0.25 block.
        double block = (Display.getWidth() / 4) * (Display.getHeight() / 4);
        double[] blocks = new double[px.length];
        for (int i = 0; i < px.length; i++) blocks[i] = px[i] / block;
        return blocks;
    }

    @Test
    void leashKnotSkullAndPaintingAreDrawnAtTheirSizes() throws Exception {
        double[] seen = lit(() -> {
            World2 world = Game.getInstance().world;
            RenderManager manager = new RenderManager(Game.getInstance().getTextureManager());
            manager.world = world;
            PlacedTrapEntity knot = new PlacedTrapEntity(world, new BlockPos(2, 70, 2));
            TileEntityChest skull = new TileEntityChest(world, Game.getInstance().player, 1, 0, 0);
            TileEntity2 painting = new TileEntity2(world, new BlockPos(2, 70, 2), Direction2.NORTH, TileEntity2.Art.POOL);
            return new int[] {
                EntityModelDrawTest.draw(() -> new EntityModelRenderer(manager).doRender(knot, 0, 0, 0, 0, 0)),
                EntityModelDrawTest.draw(() -> new ChestRenderer(manager).doRender(skull, 0, 0, 0, 0, 0)),
                EntityModelDrawTest.draw(() -> new TileEntityRenderer2(manager).doRender(painting, 0, 0, 0, 0, 0))};
        });
        // 6/16 × 8/16 = 0.1875 of a block, within 0.05.
        assertEquals(6.0 / 16 * 8.0 / 16, seen[0], 0.05); // the knot box, 6 x 8 model pixels
        assertEquals(0.5 * 0.5, seen[1], 0.03);             // the skull's 8-pixel head
        assertEquals(2.0, seen[2], 0.1);                    // the 32 x 16 art: two blocks by one
    }

    @Test
    void aPaintingIsLitTileByTileAlongItsWidth() throws Exception {
        java.util.List<java.util.List<BlockPos>> asked = GlRenderTest.onLoop(() -> {
            java.util.List<java.util.List<BlockPos>> lights = new java.util.ArrayList<>();
            // Each light lookup is recorded in the list for the facing being drawn, then passed on
            // unchanged, so the drawing itself is unaffected.
            World2 world = new World2() {
                @Override
                public int getCombinedLight(BlockPos pos, int minBlockLight) {
                    lights.get(lights.size() - 1).add(pos);
                    return super.getCombinedLight(pos, minBlockLight);
                }
            };
            RenderManager manager = new RenderManager(Game.getInstance().getTextureManager());
            manager.world = world;
            for (Direction2 facing : new Direction2[] {Direction2.NORTH, Direction2.EAST}) {
                TileEntity2 painting = new TileEntity2(world, new BlockPos(2, 70, 2), facing, TileEntity2.Art.POOL);
                // A new list is added before each draw because the override always appends to the
                // last list, which files the lookups under this facing.
                lights.add(new java.util.ArrayList<>());
                EntityModelDrawTest.draw(() -> new TileEntityRenderer2(manager).doRender(painting, 0, 0, 0, 0, 0));
            }
            return lights;
        });
        // the two tiles of the 32 x 16 art: side by side along x facing north, along z facing east
        assertEquals(2, asked.get(0).stream().map(BlockPos::getX).distinct().count());
        assertEquals(1, asked.get(0).stream().map(BlockPos::getZ).distinct().count());
        assertEquals(1, asked.get(1).stream().map(BlockPos::getX).distinct().count());
        assertEquals(2, asked.get(1).stream().map(BlockPos::getZ).distinct().count());
    }

    @Test
    void theGamesRenderManagerGivesTheseEntitiesTheirOwnRenderers() throws Exception {
        Class<?>[] got = GlRenderTest.onLoop(() -> {
            World2 world = Game.getInstance().world;
            RenderManager manager = Game.getInstance().getRenderManager();
            BlockPos at = new BlockPos(2, 70, 2);
            Entity3[] entities = {new ExperienceOrb(world, 0, 64, 0, 1), new LightningBolt(world, 0, 64, 0),
                new TileEntityChest(world, Game.getInstance().player, 1, 0, 0), new PlacedTrapEntity(world, at),
                new MovingBlock(world, 0, 64, 0, Blocks.STONE.getDefaultState()), new TileEntity2(world, at, Direction2.NORTH, TileEntity2.Art.POOL),
                new ItemFrame(world, at, Direction2.SOUTH), new Pig(world), new BoatEntity(world, 0, 64, 0), new VariantEntity(world)};
            Class<?>[] renderers = new Class<?>[entities.length];
            // getClass is compared exactly, so a subclass of the expected renderer would not
            // match.
            for (int i = 0; i < entities.length; i++) renderers[i] = manager.getEntityRenderObject(entities[i]).getClass();
            return renderers;
        });
        // Each expected class pairs with the entity at the same index of the array above.
        assertArrayEquals(new Class<?>[] {TileEntityRenderer.class, BeamRenderer3.class, ChestRenderer.class, EntityModelRenderer.class,
            MovingBlockRenderer.class, TileEntityRenderer2.class, BlockItemRenderer.class, TexturedEntityRenderer.class, BoatRenderer.class,
            ShapeModelRenderer.class}, got, "not the fallback box of any entity");
    }

    @Test
    void fallingBlockIsDrawnUnlessTheSameBlockIsAlreadyThere() throws Exception {
        double[] seen = lit(() -> {
            World2 world = Game.getInstance().world;
            BlockPos at = new BlockPos(6, 220, 6);
            // At 6.5, 220, 6.5 the entity lies inside the block at the position at.
            MovingBlock falling = new MovingBlock(world, 6.5, 220, 6.5, Blocks.STONE.getDefaultState());
            MovingBlockRenderer renderer = new MovingBlockRenderer(new RenderManager(Game.getInstance().getTextureManager()));
            int inAir = EntityModelDrawTest.draw(() -> renderer.doRender(falling, 0, -0.5, 0, 0, 0));
            // The same state now fills the entity's own block, and the count is expected to drop
            // to zero.
            world.setBlockState(at, Blocks.STONE.getDefaultState());
            int landed = EntityModelDrawTest.draw(() -> renderer.doRender(falling, 0, -0.5, 0, 0, 0));
            // The block goes back to air because the world is the game's own.
            world.setBlockToAir(at);
            return new int[] {inAir, landed};
        });
        assertEquals(1.0, seen[0], 0.05);
        assertEquals(0.0, seen[1]);
    }

    @Test
    void saddleLayerIsDrawnOnlyOnASaddledPig() throws Exception {
        double[] seen = lit(() -> {
            Pig pig = new Pig(Game.getInstance().world);
            EnchantTableRenderer saddle = new EnchantTableRenderer(Game.getInstance().getTextureManager());
            RenderManager manager = Game.getInstance().getRenderManager();
            // The layer is rendered directly at scale 1/16 without a renderer, and nothing is
            // expected while the pig is unsaddled.
            int bare = EntityModelDrawTest.draw(() -> saddle.render(pig, 0, 0, 0, 0, 0, 0, 0.0625F));
            int pigBare = EntityModelDrawTest.draw(() -> manager.renderEntity(pig, 0, -1, 0, 0, 0));
            pig.setSaddled(true);
            int saddled = EntityModelDrawTest.draw(() -> saddle.render(pig, 0, 0, 0, 0, 0, 0, 0.0625F));
            // The whole pig through the game's manager; seen[3] above seen[2] shows the renderer
            // adds the layer once the pig is saddled.
            int pigSaddled = EntityModelDrawTest.draw(() -> manager.renderEntity(pig, 0, -1, 0, 0, 0));
            return new int[] {bare, saddled, pigBare, pigSaddled};
        });
        assertEquals(0.0, seen[0]);
        assertTrue(seen[1] > 0.5, "saddle layer " + seen[1]); // the pig model grown by half a pixel
        assertTrue(seen[3] > seen[2], "the pig's renderer draws its saddle layer " + Arrays.toString(seen));
    }

    @Test
    void itemFrameUpdatesItsMapsTextureBeforeDrawingIt() throws Exception {
        int[] texture = GlRenderTest.onLoop(() -> {
            Game game = Game.getInstance();
            ItemFrame frame = new ItemFrame(game.world, new BlockPos(2, 70, 2), Direction2.SOUTH);
            ItemStack map = new ItemStack(Items.FILLED_MAP, 1, 7);
            ChunkBuffer data = Items.FILLED_MAP.getMapData(map, game.world);
            // The first colour byte is set to the grass colour's index times four plus 2; the
            // assertion expects the texture's first pixel to be grassColor.getColor(2).
            data.colors[0] = (byte) (ColorTable.grassColor.colorIndex * 4 + 2);
            frame.setItem(map);
            EntityModelDrawTest.draw(() -> game.getRenderManager().renderEntity(frame, 0, 0, 0, 0, 0));
            // Scans the texture manager for the entry whose path holds the map's name and returns
            // its pixel array, or null when no entry matches.
            for (java.util.Map.Entry<ResourceLocation, PackMeta> e : game.textureManager.textureObjects.entrySet()) {
                if (e.getKey().getPath().contains(data.name)) return ((DynamicTexture) e.getValue()).getPixels();
            }
            return null;
        });
        assertEquals(ColorTable.grassColor.getColor(2), texture[0], "the map's first colour");
    }

    @Test
    void itemFrameDrawsItsItemAtHalfSize() throws Exception {
        double[] seen = lit(() -> {
            World2 world = Game.getInstance().world;
            ItemFrame frame = new ItemFrame(world, new BlockPos(2, 70, 2), Direction2.SOUTH);
            BlockItemRenderer renderer = new BlockItemRenderer(new RenderManager(Game.getInstance().getTextureManager()), Game.getInstance().getItemRenderer());
            // An empty frame is expected to draw nothing at all.
            int empty = EntityModelDrawTest.draw(() -> renderer.doRender(frame, 0, 0, 0, 0, 0));
            frame.setItem(new ItemStack(Blocks.CHEST));
            int chest = EntityModelDrawTest.draw(() -> renderer.doRender(frame, 0, 0, 0, 0, 0));
            return new int[] {empty, chest};
        });
        // the frame's own model is not baked in this build: what shows is the chest, drawn by its renderer at half size
        assertEquals(0.0, seen[0]);
        // 14/32 × 14/32 ≈ 0.19 of a block, within 0.02.
        assertEquals(14.0 / 32 * 14.0 / 32, seen[1], 0.02);
    }
}
