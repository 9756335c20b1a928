/*
 * Starts the game through TestGame, then loads seed 42 by handing loadWorld to addScheduledTask.
 * The test blocks on the returned future until the loop has run the task. The first test checks
 * that the client chunk at the spawn holds the server's populated blocks and that world time
 * advances. The second holds the player-list key down and reads the tab list's private visible
 * flag by reflection. Each test undoes its change in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The started program loads a generated world into its client world, and its loop ticks it. */
class WorldJoinTest {

    @Test
    void theStartedProgramPlaysAGeneratedWorldThatItsLoopTicks() throws Exception {
        Game game = TestGame.start();
        ServerWorld world = game.addScheduledTask(() -> game.loadWorld(42L)).get(60, TimeUnit.SECONDS);
        try {
            assertSame(world, game.world);
            assertSame(world, game.player.world);
            // Floors, then shifts by 4 to get the chunk coordinate; x = -1.5 floors to -2, and -2
            // >> 4 = -1, the chunk covering -16 to -1.
            int cx = MathHelper.floor(game.player.posX) >> 4, cz = MathHelper.floor(game.player.posZ) >> 4; // the spawn's chunk
            Chunk3 shown = world.getChunk(cx, cz);
            // the client chunk holds the blocks the server world made for the seed: the generator's terrain, populated with its features
            Chunk3 made = Game.getServer().worldServers[0].getChunk(cx, cz);
            assertTrue(made.isTerrainPopulated());
            assertArrayEquals(ChunkGeneratorTest.blocks(made), ChunkGeneratorTest.blocks(shown));
            // A chunk made for the same seed by ChunkGeneratorTest.world(42L, 0) must not match
            // the shown one, so a client chunk equal to that one fails here.
            assertFalse(Arrays.equals(ChunkGeneratorTest.blocks(ChunkGeneratorTest.world(42L, 0).getChunk(cx, cz)), ChunkGeneratorTest.blocks(shown)));
            // Uses coordinates within the chunk, so y 0 is the chunk's bottom layer.
            assertSame(Blocks.bedrock, shown.getBlockState(new BlockPos(3, 0, 3)).getBlock());
            long start = world.getWorldTime();
            // Waits at most 10 s, checking every 20 ms, for at least three ticks of world time.
            long deadline = System.currentTimeMillis() + 10000;
            while (world.getWorldTime() < start + 3 && System.currentTimeMillis() < deadline) Thread.sleep(20);
            assertTrue(world.getWorldTime() >= start + 3, "the loop ticks the world");
        } finally {
            game.addScheduledTask(() -> {
                // The player is cleared before loadWorld(null, null) runs, in the same loop task.
                game.player = null;
                game.loadWorld(null, null);
                return null;
            }).get(20, TimeUnit.SECONDS);
        }
    }

    @Test
    void tabInTheStartedWorldShowsThePlayerList() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> game.loadWorld(42L)).get(60, TimeUnit.SECONDS);
        ScoreboardOverlay2 tabList = game.ingameGui.getHotbarRenderer();
        // The field is private, so setAccessible is needed before getBoolean can read it.
        java.lang.reflect.Field visible = ScoreboardOverlay2.class.getDeclaredField("visible");
        visible.setAccessible(true);
        // The key is released in finally, so it is not left held if a wait or assert fails.
        SettingButton.setKeyState(game.gameSettings.keyPlayerList.keyCode, true);
        try {
            // Waits at most 500 × 20 ms = 10 s for the list to show.
            for (int i = 0; i < 500 && !visible.getBoolean(tabList); i++) Thread.sleep(20);
            // frames drawn with the list shown: the loop goes on
            game.addScheduledTask(() -> null).get(10, TimeUnit.SECONDS);
            game.addScheduledTask(() -> null).get(10, TimeUnit.SECONDS);
            assertTrue(visible.getBoolean(tabList));
            // TestGame.failure must still be null after those frames.
            assertNull(TestGame.failure);
        } finally {
            SettingButton.setKeyState(game.gameSettings.keyPlayerList.keyCode, false);
        }
    }
}
