/*
 * Runs start-up checks in a fixed order on the shared running game: the window title, the tick
 * events the loop posts, the title module, a key press that toggles a module and adds or removes
 * its handlers, and the key-bind file that save writes. One test starts a separate JVM twice in
 * the same folder to check that the shutdown hook saves. The last test shuts the shared game down,
 * so it has to stay last.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** The start: the window, the loop's ticks, key presses, the window-title module, and the key binds at exit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientStartTest {

    /**
     * Counts the Rotation events it receives; the count is an AtomicInteger because the loop
     * thread adds to it while the test thread reads it.
     */
    static final class TickCounter extends EventHandler<Rotation> {
        final AtomicInteger ticks = new AtomicInteger();

        @Override
        public void onEvent(Rotation event) {
            ticks.incrementAndGet();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and fails the assertion once 5 s have passed without the condition
        // becoming true.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            Thread.sleep(10);
        }
    }

    @Test
    @Order(1)
    void windowOpensWithTheGameTitleAndTheLoopPostsTicks() throws Exception {
        TestGame.start();
        assertEquals(Game.TITLE, Display.getTitle());
        TickCounter counter = new TickCounter();
        // The handler is added and removed on the loop thread; five counted events show that the
        // loop keeps posting.
        GlRenderTest.onLoop(() -> Client.getInstance().eventBus.addHandler(counter));
        waitFor(() -> counter.ticks.get() >= 5);
        GlRenderTest.onLoop(() -> Client.getInstance().eventBus.removeHandler(counter));
    }

    @Test
    @Order(2)
    void gameWindowSetsTheTitleAndRestoresIt() throws Exception {
        TestGame.start();
        GameWindow module = Client.getInstance().modules.get(GameWindow.class);
        // Enabling the module changes the window title, and disabling it must bring Game.TITLE
        // back.
        GlRenderTest.onLoop(() -> module.setEnabled(true));
        assertNotEquals(Game.TITLE, Display.getTitle());
        GlRenderTest.onLoop(() -> module.setEnabled(false));
        assertEquals(Game.TITLE, Display.getTitle());
    }

    @Test
    @Order(3)
    void keyPressTogglesTheBoundModuleAndItsHandlersJoinAndLeaveTheBus() throws Exception {
        TestGame.start();
        Client client = Client.getInstance();
        // A module with empty names bound to KEY_J, which carries its own counter as a listener.
        ListeningComponent module = new ListeningComponent("", "", Keyboard.KEY_J, 0);
        TickCounter own = new TickCounter();
        module.listeners.add(own);
        GlRenderTest.onLoop(() -> {
            // Registering and pressing happen in one loop task, so the press finds the module
            // already registered.
            client.modules.register(module);
            client.onKeyPressed(Keyboard.KEY_J);
        });
        assertTrue(module.enabled);
        // Enabled, the module's weight reaches 100 and its handler is counting; disabled, the
        // weight drops to 0.
        waitFor(() -> module.weight == 100.0F && own.ticks.get() > 3);

        GlRenderTest.onLoop(() -> client.onKeyPressed(Keyboard.KEY_J));
        assertFalse(module.enabled);
        waitFor(() -> module.weight == 0.0F);
        int counted = own.ticks.get();
        // After the weight reaches 0, 200 ms with no new counts show that the handler no longer
        // gets events.
        Thread.sleep(200);
        assertEquals(counted, own.ticks.get(), "the module's handler left the bus");
    }

    @Test
    @Order(4)
    void keyBindsAreWrittenAtExit() throws Exception {
        Client client = Client.getInstance();
        GameWindow module = client.modules.get(GameWindow.class);
        // Binding KEY_K makes sure at least this task is counted among the roots that are Tasks
        // with a key above 0.
        module.keyCode = Keyboard.KEY_K;
        client.save();
        List<String> lines = Files.readAllLines(client.settings.toPath());
        // one line for each bound key; the hidden line format is empty, so the lines carry no text
        long bound = java.util.Arrays.stream(client.modules.roots).filter(r -> r instanceof Task && ((Task) r).keyCode > 0).count();
        assertEquals(bound, lines.size());
        // Clears the bind and saves again, so the file does not keep K for later runs.
        module.keyCode = 0;
        client.save();
    }

    @Test
    @Order(5)
    void startCommandRunsUntilStoppedAndSavesAtExitTwiceInOneFolder() throws Exception {
        // Both runs use one folder, so the second start finds the file that the first run saved.
        File dir = Files.createTempDirectory("start").toFile();
        for (int run = 0; run < 2; run++) {
            // the second start reads the key-bind file the first one saved (its lines can't be read back)
            File classes = new File(dir, "classes" + run + ".log");
            // A child JVM with the same library path and classpath writes its class loading to a
            // file and its output to out<run>.log, and runs unnamed.Game with --gameDir.
            Process game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Xlog:class+load:file=" + classes.getPath(), "-Djava.library.path=" + System.getProperty("java.library.path"),
                    "-cp", System.getProperty("java.class.path"), "unnamed.Game", "--gameDir", dir.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(dir, "out" + run + ".log")).start();
            // started once it has made its exit hook, as the JVM's class log shows (a loaded machine starts it slowly)
            for (long end = System.currentTimeMillis() + 60000; !(classes.exists() && new String(Files.readAllBytes(classes.toPath())).contains("unnamed.ShutdownHook "))
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            // waitFor returning false after 4 s means the child is still running; destroy() then
            // ends it, and it must exit within 20 s.
            assertFalse(game.waitFor(4, TimeUnit.SECONDS), "the program keeps running its loop");
            game.destroy();
            assertTrue(game.waitFor(20, TimeUnit.SECONDS));
            // The shutdown hook must have left lines in the folder's "client" file.
            assertFalse(Files.readAllLines(new File(dir, "client").toPath()).isEmpty(), "the shutdown hook saved the key binds");
        }
    }

    @Test
    @Order(6)
    void windowClosesCleanly() throws Exception {
        TestGame.start();
        // Shuts the shared game down and gives the loop thread 10 s to end; after that the display
        // must no longer exist.
        Game.getInstance().shutdown();
        TestGame.loop.join(10000);
        assertFalse(TestGame.loop.isAlive());
        assertNull(TestGame.failure);
        assertFalse(Display.isCreated());
    }
}
