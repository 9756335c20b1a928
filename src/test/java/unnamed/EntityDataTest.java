/*
 * Tests the entity data watcher through Walker, a bare Monster subclass. The entries changed since
 * the last collection are gathered, written to a DataStream and applied to a second Walker. The
 * other tests cover the rules for declaring entries and the state after a write that fails.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class EntityDataTest {
    static class Walker extends Monster {
        Walker(World2 world) { super(world); }
    }

    @Test
    void changedEntriesTravelToTheClientCopy() throws Exception {
        World2 world = new World2();
        Walker server = new Walker(world);
        Walker client = new Walker(world);
        server.getDataWatcher().getDirtyEntries(); // everything set at creation counts as sent
        server.setInvisible(true);
        server.setHealth(6.0F);
        List dirty = server.getDataWatcher().getDirtyEntries();
        assertEquals(2, dirty.size()); // the flags byte and the health float
        assertNull(server.getDataWatcher().getDirtyEntries()); // sent once

        DataStream stream = new DataStream();
        // The entries written are read back as a list and applied to the client copy.
        DataManager.writeAll(dirty, stream);
        client.getDataWatcher().applyEntries(DataManager.readEntries(stream));
        assertTrue(client.isInvisible());
        assertEquals(6.0F, client.getHealth());
    }

    @Test
    void entriesAreDeclaredOnceUnderThirtyTwoWithAKnownType() {
        DataManager data = new Walker(new World2()).getDataWatcher();
        assertThrows(IllegalArgumentException.class, () -> data.set(6, 1.0F)); // health is there already
        assertThrows(IllegalArgumentException.class, () -> data.set(32, (byte) 0));
        assertThrows(IllegalArgumentException.class, () -> data.set(30, 5L)); // no long type
    }

    @Test
    void anEntryThatFailsToBeWrittenLeavesTheEntriesOpenToChange() {
        DataManager data = new Walker(new World2()).getDataWatcher();
        // update puts a String into the health entry, which is declared a float, so the write that
        // follows fails with ClassCastException.
        data.update(6, "six"); // health, declared a float
        assertThrows(ClassCastException.class, () -> data.writeEntries(new DataStream()));
        // After the failed write, declaring a new entry must finish within 5 seconds rather than
        // hang.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> data.set(20, (byte) 1));
    }
}
