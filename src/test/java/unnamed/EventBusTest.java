/*
 * Tests two event paths. The first is a bus that delivers a posted event to its registered
 * handlers in ascending priority order and returns the same event, cancelled flag included. The
 * second is a reset handler that takes a flag off the game when a rotation event reaches it.
 * Handlers are registered against an owner object, so unregistering that owner drops every handler
 * that was registered with it.
 */
package unnamed;

import core.event.bus.api.types.Event;
import core.event.bus.api.types.EventHandler;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class EventBusTest {

    /**
     * Carries no fields of its own; it gives the recorders a concrete event type to handle.
     */
    static final class Ping extends Event {
    }

    /**
     * Appends its name to a shared log and, if asked, cancels the event, so one list shows both
     * the order of delivery and which handlers ran.
     */
    static final class Recorder extends EventHandler<Ping> {
        final List<String> log;
        final String name;
        final byte priority;
        final boolean cancel;

        Recorder(List<String> log, String name, int priority, boolean cancel) {
            this.log = log;
            this.name = name;
            // The int is narrowed to the byte that getPriority returns; the tests pass only 1, 3
            // and 5.
            this.priority = (byte) priority;
            this.cancel = cancel;
        }

        @Override
        public void onEvent(Ping event) {
            log.add(name);
            if (cancel) {
                event.setCancelled(true);
            }
        }

        @Override
        public byte getPriority() {
            return priority;
        }
    }

    @Test
    void deliversInPriorityOrderAndReportsCancelled() {
        EventBus bus = EventBus.getInstance();
        List<String> log = new ArrayList<>();
        Recorder late = new Recorder(log, "late", 5, false);
        Recorder early = new Recorder(log, "early", 1, true);
        Recorder middle = new Recorder(log, "middle", 3, false);
        // Registered as late, early, middle, so a log reading early, middle, late shows the bus
        // orders by priority (1, 3, 5), not by registration.
        bus.register(this, late, early, middle);

        Ping ping = bus.post(new Ping());
        assertEquals(Arrays.asList("early", "middle", "late"), log);
        // Only early cancels, yet middle and late still logged: a cancelled event keeps going to
        // the handlers after it.
        assertTrue(ping.isCancelled());

        bus.removeHandler(early);
        bus.register(this, middle); // registered again, it still gets each event once
        log.clear();
        // With the only cancelling handler removed, a fresh event comes back uncancelled.
        assertFalse(bus.post(new Ping()).isCancelled());
        assertEquals(Arrays.asList("middle", "late"), log);

        // One call on the owner removes every handler registered with it, middle included, even
        // though it was registered twice.
        bus.unregister(this);
        log.clear();
        bus.post(new Ping());
        assertTrue(log.isEmpty());
    }

    @Test
    void aResetAskedOfTheGameIsTakenOnceByTheNextTickEvent() {
        // Uses the running client's game if there is one, otherwise builds a game on the working
        // directory.
        Game game = GameClient.game != null ? GameClient.game : new Game(new java.io.File("."));
        Rotation owner = new Rotation();
        ResetFlagHandler handler = new ResetFlagHandler(owner);
        game.flags.resetRequested = true;
        // With the flag set, the event marks the owner active, clears the flag and copies its two
        // floats into the tracker, so 12 and -3 become x and y.
        handler.onEvent(Rotation.obtain(12.0F, -3.0F));
        assertTrue(owner.active);
        assertFalse(game.flags.resetRequested, "the flag is taken");
        assertEquals(12.0F, game.tracker.x);
        assertEquals(-3.0F, game.tracker.y);
        // The flag is now clear, so this event only makes the owner idle, and the tracker keeps 12
        // rather than taking 1.
        handler.onEvent(Rotation.obtain(1.0F, 1.0F));
        assertFalse(owner.active, "no reset asked: the owner is idle again");
        assertEquals(12.0F, game.tracker.x);
    }
}
