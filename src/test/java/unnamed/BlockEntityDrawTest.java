/*
 * Draws block entities with their special renderers in the running game window and measures lit
 * pixels. onLoop passes each job to the game loop through addScheduledTask, so world edits and
 * drawing run on the game's thread. EntityModelDrawTest.draw returns a pixel count, which is
 * compared with the area a block should cover: a quarter of the display width by a quarter of its
 * height. Each test removes what it placed, so later tests find the same world.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.Display;

/** Block entities drawn by their special renderers through the dispatcher, in the program's window. */
class BlockEntityDrawTest {

    private static <V> V onLoop(java.util.concurrent.Callable<V> task) throws Exception {
        // Future.get waits at most 60 seconds and throws TimeoutException after that. A failure
        // inside the task arrives wrapped in ExecutionException.
        return GlRenderTest.game().addScheduledTask(task).get(60, TimeUnit.SECONDS);
    }

    @Test
    void signDrawsItsBoardAndAStemOnlyWhenStanding() throws Exception {
        int[] lit = onLoop(() -> {
            World2 world = Game.getInstance().world;
            BlockPos at = new BlockPos(3, 200, 3);
            SignBlockEntity sign = new SignBlockEntity();
            world.setBlockState(at, Blocks.STANDING_SIGN.getDefaultState());
            world.setBlockEntity(at, sign);
            int standing = EntityModelDrawTest.draw(() -> BlockEntityRenderers.instance.renderTileEntityAt(sign, -0.5, -0.5, -0.5, 0));
            world.setBlockState(at, Blocks.WALL_SIGN.getDefaultState());
            // After the state swap, updateContainingBlockInfo runs before the second draw, so that
            // draw uses the wall sign state.
            sign.updateContainingBlockInfo();
            int wall = EntityModelDrawTest.draw(() -> BlockEntityRenderers.instance.renderTileEntityAt(sign, -0.5, -0.5, -0.5, 0));
            world.setBlockToAir(at);
            world.removeBlockEntity(at);
            return new int[] {standing, wall};
        });
        int w = Display.getWidth() / 4, h = Display.getHeight() / 4;
        // the board: 24 x 12 model pixels at two thirds of a block per 16
        assertEquals(1.0 * w * 0.5 * h, lit[1], 0.1 * lit[1]);
        // The stem adds 2/24 of w wide by 14/16 * 2/3 of h high: with w = h = 100, about 8.3 by
        // 58.3, so about 486 pixels over the board.
        assertEquals(lit[1] + 2.0 / 24 * w * (14.0 / 16 * 2 / 3 - 0.0) * h, lit[0], 0.1 * lit[0]);
    }

    @Test
    void movingPistonBlockIsDrawnAtItsOffsetUntilTheMoveEnds() throws Exception {
        int[] lit = onLoop(() -> {
            World2 world = Game.getInstance().world;
            BlockPos at = new BlockPos(4, 200, 4);
            PistonMoveTask task = new PistonMoveTask(Blocks.STONE.getDefaultState(), Direction2.EAST, true, false);
            world.setBlockState(at, Blocks.MOVING_PISTON.getDefaultState());
            world.setBlockEntity(at, task);
            // just pushed: one block back against the move, seen end-on it covers one block
            int moving = EntityModelDrawTest.draw(() -> BlockEntityRenderers.instance.renderTileEntityAt(task, 0.5, -0.5, -0.5, 0));
            // two ticks move it, the third puts the block in its place
            for (int i = 0; i < 3; i++) task.tick();
            int done = EntityModelDrawTest.draw(() -> BlockEntityRenderers.instance.renderTileEntityAt(task, 0.5, -0.5, -0.5, 0));
            boolean placed = world.getBlockState(at).getBlock() == Blocks.STONE;
            world.setBlockToAir(at);
            return new int[] {moving, done, placed ? 1 : 0};
        });
        int w = Display.getWidth() / 4, h = Display.getHeight() / 4;
        // Seen end-on, the block still one step back covers one block square, within 5%.
        assertEquals(w * h, lit[0], 0.05 * lit[0]);
        // Once the move ends, the renderer draws nothing.
        assertEquals(0, lit[1]);
        // The move must leave real stone at the position.
        assertEquals(1, lit[2]);
    }

    @Test
    void theStartsFramesDrawTheWorldsBlockEntities() throws Exception {
        Game game = GlRenderTest.game();
        BlockPos at = onLoop(() -> {
            BlockPos pos = new BlockPos(game.player.posX, game.player.posY + 1, game.player.posZ + 2);
            game.world.setBlockState(pos, Blocks.STANDING_SIGN.getDefaultState());
            game.world.setBlockEntity(pos, new SignBlockEntity());
            return pos;
        });
        // Waits 500 ms so the game can draw frames before the counter is read on the loop thread.
        Thread.sleep(500);
        int drawn = onLoop(() -> game.blockEntitiesDrawn);
        onLoop(() -> {
            game.world.removeBlockEntity(at);
            game.world.setBlockToAir(at);
            return null;
        });
        // Exactly one block entity must have been drawn: the sign placed above.
        assertEquals(1, drawn);
    }

    @Test
    void chestAndSkullItemsAreDrawnByTheirBlockEntityRenderers() throws Exception {
        int[] lit = onLoop(() -> new int[] {
            EntityModelDrawTest.draw(() -> SkullItemRenderer.INSTANCE.renderItem(new ItemStack(Blocks.CHEST))),
            EntityModelDrawTest.draw(() -> SkullItemRenderer.INSTANCE.renderItem(new ItemStack(Items.SKULL)))});
        // Integer division happens before the product, so the block area matches the w * h used in
        // the other tests.
        double block = (Display.getWidth() / 4) * (Display.getHeight() / 4);
        assertEquals(14.0 / 16 * 14.0 / 16, lit[0] / block, 0.05); // the chest box seen from the front
        assertEquals(1.0, lit[1] / block, 0.05);                    // the 8-pixel head at twice its size
    }
}
