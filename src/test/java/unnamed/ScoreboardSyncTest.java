/*
 * Links the server's ItemTracker board with the ServerListScreen save data in both directions:
 * setStore gives the save data the board, and setListener lets the board tell it of changes. The
 * board's changes are sent as packets into each listed player's LoginHandler, whose sent list the
 * first test indexes in order. The second test writes the save data and reads it into a new board.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The server's scoreboard: its changes go to the players on the server and mark its save data, which is read back. */
class ScoreboardSyncTest {
    @Test
    void scoreboardChangesAreSentToThePlayersAndMarkTheSaveData() {
        GameServer server = new GameServer();
        CommandsTest.OnlinePlayer alex = new CommandsTest.OnlinePlayer(CommandsTest.world(0), "Alex");
        alex.connection = new LoginHandler();
        // Only players in the server's player list receive the board's packets.
        server.getPlayerList().players.add(alex);
        ItemTracker board = new ItemTracker(server);
        ServerListScreen saved = new ServerListScreen();
        saved.setStore(board);
        board.setListener(saved);

        ScoreHolder kills = board.addObjective("kills", ScoreboardCategory.TOTAL_KILL_COUNT);
        assertTrue(saved.isEnabled(), "a new objective marks the save data");
        // Alex's score is set to 3, but nothing goes out yet because no display slot shows the
        // objective.
        board.createBinding("Alex", kills).setSlot(3);
        assertTrue(alex.connection.sent.isEmpty(), "nothing is sent while no display slot shows the objective");

        board.setObjectiveInDisplaySlot(1, kills); // the sidebar: the objective, its slot and its scores go out
        assertEquals(3, alex.connection.sent.size());
        // Packets 0 to 2 are the objective (mode 0), display slot 1 and Alex's score of 3.
        assertEquals(0, ((SavedEntry) alex.connection.sent.get(0)).mode);
        assertEquals(1, ((SlotUpdate) alex.connection.sent.get(1)).slot);
        assertEquals(3, ((TrackerUpdate) alex.connection.sent.get(2)).value);

        // Now that the objective is shown, the changed score goes out at once as packet 3.
        board.createBinding("Alex", kills).setSlot(5);
        TrackerUpdate update = (TrackerUpdate) alex.connection.sent.get(3);
        assertEquals("Alex", update.player);
        assertEquals(5, update.value);

        board.createServer("red");
        // Joining red sends packet 4, the team made with mode 0, and packet 5, mode 3 with the
        // joining player's name.
        assertTrue(board.addSubEntry("Alex", "red"));
        assertFalse(board.addSubEntry("Alex", "blue"), "no such team");
        assertEquals(0, ((ServerUpdate) alex.connection.sent.get(4)).mode);
        ServerUpdate joined = (ServerUpdate) alex.connection.sent.get(5);
        assertEquals(3, joined.mode);
        assertTrue(joined.players.contains("Alex"));

        board.setObjectiveInDisplaySlot(1, null); // shown nowhere now: the players drop it
        // Packet 6 removes the objective, with mode 1.
        assertEquals(1, ((SavedEntry) alex.connection.sent.get(6)).mode);
    }

    /** The save's parts are all written under one hidden key (the code's keys decode to empty here), so a full round trip
     *  can't happen: only the display slots, written last, remain; read back they restore a slot of a known objective. */
    @Test
    void savedDisplaySlotsAreReadBackWhenTheStoreIsSet() {
        GameServer server = new GameServer();
        ItemTracker board = new ItemTracker(server);
        ServerListScreen saved = new ServerListScreen();
        saved.setStore(board);
        ScoreHolder kills = board.addObjective("kills", ScoreboardCategory.TOTAL_KILL_COUNT);
        board.createBinding("Alex", kills).setSlot(5);
        board.createServer("red");
        board.setObjectiveInDisplaySlot(1, kills);
        CompoundTag tag = new CompoundTag();
        // Writing the save data fills the tag; all of it is under one key.
        saved.onRelease(tag);
        assertEquals(1, tag.size());
        CompoundTag slots = tag.getCompound(tag.getKeys().iterator().next());
        // Inside that compound, the first key's value is the objective's name "kills".
        assertEquals("kills", slots.getString(slots.getKeys().iterator().next()));

        ServerListScreen loaded = new ServerListScreen();
        loaded.onPress(tag); // read before the scoreboard exists: held until it is set
        ItemTracker other = new ItemTracker(server);
        ScoreHolder otherKills = other.addObjective("kills", ScoreboardCategory.TOTAL_KILL_COUNT);
        assertNull(other.getStackInSlot(1));
        loaded.setStore(other);
        // The slot is restored by name to the new board's own "kills" objective.
        assertSame(otherKills, other.getStackInSlot(1));
        assertTrue(other.getServers().isEmpty(), "the team list was overwritten under the shared key");
    }
}
