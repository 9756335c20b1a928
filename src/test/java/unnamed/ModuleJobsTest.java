/*
 * Starts the game once and tests modules as the start registers them. Each module is bound to F9
 * and toggled by a key press through the client, then checked by posting events on the client's
 * event bus and reading what its handlers did. Steps that touch modules or the bus run inside
 * GlRenderTest.onLoop, on the loop's thread, and each test undoes in finally what it enabled or
 * filled, so the tests do not depend on their order. The remote list test only waits on the test
 * thread, and the closer test checks its result after the loop task returns.
 */
package unnamed;

import core.event.bus.api.types.Event;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's modules and parts as the start registers them, each turned on by its key. */
class ModuleJobsTest {

    static Client client;

    @BeforeAll
    static void start() throws Exception {
        TestGame.start();
        client = Client.getInstance();
    }

    /** Binds the module to a key and presses it, as the user does (on the loop's thread, as the tests' steps run). */
    static <T extends AimModule> T pressKeyOf(Class<T> type) {
        T module = client.modules.get(type);
        // The binding lasts for this one press and is then reset to 0, so a later F9 press reaches
        // only what the next test binds; a second call on the same module turns it off again.
        module.keyCode = Keyboard.KEY_F9;
        client.onKeyPressed(Keyboard.KEY_F9);
        module.keyCode = 0;
        return module;
    }

    @Test
    void speedScalesEachMoveOnXAndZ() throws Exception {
        GlRenderTest.onLoop(() -> { // the move event is one shared object, which the loop's ticks fill too
            EffectManager speed = pressKeyOf(EffectManager.class);
            try {
                // post hands back the event after the handlers have run; with speed on, x and z
                // are multiplied by option 2's value and y is left alone, so 1, 2, -1 becomes
                // factor, 2, -factor.
                ReusableVec3 move = client.eventBus.post(ReusableVec3.of(1.0D, 2.0D, -1.0D));
                double factor = speed.getChild(SpeedEffect.class, 2).value;
                assertArrayEquals(new double[] {factor, 2.0D, -factor}, new double[] {move.x, move.y, move.z});
            } finally {
                speed.setEnabled(false);
            }
            // Once the module is disabled, the same move comes back unscaled.
            assertEquals(1.0D, client.eventBus.post(ReusableVec3.of(1.0D, 2.0D, -1.0D)).x);
        });
    }

    /** A chunk event of its own: the shared one is filled by the chunk builds of the started world at the same time. */
    static ChunkContext chunkEvent(Config block, int x, int y, int z) {
        ChunkContext event = new ChunkContext();
        event.context = block;
        event.offsetX = x;
        event.offsetY = y;
        event.offsetZ = z;
        return event;
    }

    @Test
    void blockFinderCollectsEachChosenBlockOnceUpTo1500() throws Exception {
        GlRenderTest.onLoop(() -> {
            ServerContext finder = pressKeyOf(ServerContext.class);
            Config ore = new Config();
            finder.targetContexts.add(ore);
            try {
                // The second post at the same position is dropped as a duplicate, and the third is
                // ignored because its block is not among the target contexts, which leaves one
                // entry.
                client.eventBus.post(chunkEvent(ore, 1, 2, 3));
                client.eventBus.post(chunkEvent(ore, 1, 2, 3));
                client.eventBus.post(chunkEvent(new Config(), 4, 5, 6));
                assertEquals(Arrays.asList(new PlacedEntry(ore, 1, 2, 3)), finder.placedEntries);
                // None of these 2000 positions repeats 1, 2, 3, so without a limit the list would
                // reach 2001 entries; it stops at 1500.
                for (int x = 0; x < 2000; x++) {
                    client.eventBus.post(chunkEvent(ore, x, 0, 0));
                }
                assertEquals(1500, finder.placedEntries.size());
            } finally {
                finder.setEnabled(false);
                finder.targetContexts.clear();
                finder.placedEntries.clear();
            }
        });
    }

    @Test
    void modeOptionBoundToAKeyCyclesItsOwnersModeThroughFiveUnlessHeld() throws Exception {
        Ec owner = client.modules.get(Ec.class);
        EX mode = owner.getChild(EX.class, 0);
        GlRenderTest.onLoop(() -> {
            // Starting the counter from 0 makes the expected sequence fixed.
            owner.counter = 0;
            mode.keyCode = Keyboard.KEY_F9;
            try {
                int[] modes = new int[6];
                for (int i = 0; i < modes.length; i++) {
                    Game.getInstance().onKeyPressed(Keyboard.KEY_F9);
                    modes[i] = owner.counter;
                }
                // Each press advances the counter by one and wraps after 4, so six presses read 1,
                // 2, 3, 4, 0, 1.
                assertArrayEquals(new int[] {1, 2, 3, 4, 0, 1}, modes);
                owner.state.active = true;
                // With state.active set, this press does not advance the counter to 2; it reads 0
                // afterwards.
                Game.getInstance().onKeyPressed(Keyboard.KEY_F9);
                owner.state.active = false;
                assertEquals(0, owner.counter);
            } finally {
                mode.keyCode = 0;
            }
        });
    }

    @Test
    void modulesOfHiddenEffectTurnOnAndOffByTheirKey() throws Exception {
        GlRenderTest.onLoop(() -> {
            for (Class<? extends AimModule> type : Arrays.asList(KeyBindingGroup.class, MobSpawnBiome.class,
                    NamedBlock.class, FireworksCreativeTab.class)) {
                AimModule module = pressKeyOf(type);
                assertTrue(module.enabled);
                // its tick handler is on the bus now; no file shows an effect, so the tick changes nothing
                client.eventBus.post(Rotation.obtain(0.0F, 0.0F));
                pressKeyOf(type);
                assertFalse(module.enabled);
            }
        });
    }

    @Test
    void remoteListWithItsHiddenAddressGivesItsErrorLine() throws Exception {
        RemoteList list = client.remoteList;
        long deadline = System.currentTimeMillis() + 5000;
        // The list starts loading at startup, so this waits up to 5 s for its two lines.
        while (list.lines.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // the hidden address is empty, so opening it fails: the list holds its first line and the error line
        assertEquals(Arrays.asList("", ""), list.lines);
        // A second load is waited on for up to 5 s and must leave the line count at two.
        list.load().join(5000);
        assertEquals(2, list.lines.size(), "a loaded list is not loaded again");
    }

    @Test
    void resourceCloserClosesBothEvenWhenTheFirstFails() throws Exception {
        List<String> closed = new ArrayList<>();
        Closeable failing = () -> {
            throw new IOException();
        };
        Closeable second = () -> closed.add("second");
        // Owner4's closer is a bus handler that closes both Closeables; the first throws
        // IOException, and the second must still be closed.
        Owner4 pair = new Owner4(failing, second);
        GlRenderTest.onLoop(() -> {
            client.eventBus.addHandler(pair.closer);
            try {
                client.eventBus.post(new Event());
            } finally {
                // Removing the closer in finally keeps it off the later posts of other tests.
                client.eventBus.removeHandler(pair.closer);
            }
        });
        assertEquals(Arrays.asList("second"), closed);
    }
}
