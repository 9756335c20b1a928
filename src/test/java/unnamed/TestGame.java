/*
 * Starts one shared game for tests that need its window and GL context. start runs the game's loop
 * on a daemon thread and waits for the display and the player to exist. It then waits for the
 * first frame by scheduling an empty task and blocking on its result. The thread and any throwable
 * that ended it are kept in static fields, so later calls reuse a live loop and stopped can say
 * why the loop no longer answers.
 */
package unnamed;

import org.lwjgl.opengl.Display;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Starts the program once per test run, as its main does, with its loop on a thread of its own. */
final class TestGame {

    static Thread loop;
    /**
     * Written by the loop thread and read by test threads, hence volatile.
     */
    static volatile Throwable failure;

    private TestGame() {
    }

    static synchronized Game start() throws Exception {
        // A new loop starts only when none exists or the last one has ended; otherwise the game
        // already running is returned.
        if (loop == null || !loop.isAlive()) {
            // The failure of an earlier loop is cleared so it is not reported against this new
            // one.
            failure = null;
            File dir = Files.createTempDirectory("game").toFile();
            Game game = new Game(dir);
            loop = new Thread(() -> {
                try {
                    game.run();
                } catch (Throwable t) {
                    failure = t;
                    t.printStackTrace(); // why the loop ended, in the test log
                }
            }, "game loop");
            loop.setDaemon(true);
            loop.start();
            // Polls every 20 ms for up to 20 seconds; a failure recorded by the loop ends the wait
            // at once.
            long deadline = System.currentTimeMillis() + 20000;
            while (!(Display.isCreated() && game.player != null) && failure == null) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("the window did not open");
                }
                Thread.sleep(20);
            }
            if (failure != null) {
                throw new IllegalStateException(failure);
            }
            // the loop loads the world before its first frame; a task runs once that frame comes
            try {
                game.addScheduledTask(() -> null).get(90, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw stopped();
            }
        }
        return Game.getInstance();
    }

    /** Why the loop answers no more: how it ended, or where it stands. */
    static IllegalStateException stopped() {
        // Only the top six stack frames are kept, enough to show where a live loop is stuck.
        String state = loop.isAlive() ? "stands at " + Arrays.toString(Arrays.copyOf(loop.getStackTrace(), 6)) : "ended";
        return new IllegalStateException("the game loop " + state + (failure == null ? "" : " by " + failure), failure);
    }
}
