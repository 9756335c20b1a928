/*
 * Covers achievements and counted stats. Achievements register into the shared, static
 * Achievements tables. A Connection keeps counts and the parent rule. A StatFileManager announces
 * achievements through a GameServer, saves to a JSON file in a temporary folder, and sends every
 * value to a player as a StatPacket. OnlinePlayer is the small player type these calls need: a
 * Vehicle with a random UUID that is never a spectator.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StatsTest {
    @TempDir
    File dir;

    static class OnlinePlayer extends Vehicle {
        OnlinePlayer(World2 world, String name) { super(world, new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), name)); }
        @Override public boolean isSpectator() { return false; }
    }

    @Test
    void anAchievementWaitsForItsParent() {
        // Column -3 and row 5 push the registry's bounds out. The checks use <= and >= because
        // other tests register achievements into the same static tables.
        Achievement root = new Achievement("achievement.t.root", "root", -3, 0, (ItemStack) null, null).setIndependent().register();
        Achievement child = new Achievement("achievement.t.child", "child", 2, 5, (ItemStack) null, root).register();
        assertTrue(Achievements.achievements.containsAll(Arrays.asList(root, child)));
        assertTrue(Achievements.minColumn <= -3 && Achievements.maxRow >= 5);
        assertSame(child, Effects.getByName("achievement.t.child"));

        Connection store = new Connection();
        // Before the parent is held, an increment on the child is not kept, and its locked depth
        // is 1: one parent short.
        store.increment(null, child, 1);
        assertFalse(store.has(child), "the parent is not reached yet");
        assertEquals(1, store.getLockedDepth(child));
        store.increment(null, root, 1);
        assertTrue(store.isUnlockable(child));
        // Once root is held, the same increment counts and the locked depth drops to 0.
        store.increment(null, child, 1);
        assertTrue(store.has(child));
        assertEquals(0, store.getLockedDepth(child));
        Stat walked = new Stat("stat.t.walk").register();
        // Plain stats add up: 5 + 7 = 12.
        store.increment(null, walked, 5);
        store.increment(null, walked, 7);
        assertEquals(12, store.getCount(walked));
    }

    @Test
    void statsAreSavedAsJsonAndReadBackAndFirstAchievementIsAnnounced() {
        GameServer server = new GameServer();
        File file = new File(dir, "stats.json");
        StatFileManager stats = new StatFileManager(server, file);
        OnlinePlayer player = new OnlinePlayer(new World2(), "Alex");
        Achievement found = new Achievement("achievement.t.found", "found", 0, 0, (ItemStack) null, null).register();
        Stat jumps = new Stat("stat.t.jumps").register();
        Stat seen = new Stat("stat.t.seen").setType(JsonStringSet.class).register();
        stats.onStatChanged(player, jumps, 9);
        assertTrue(server.announced.isEmpty(), "a plain count is not announced");
        stats.onStatChanged(player, found, 1);
        assertEquals(1, server.announced.size());
        JsonStringSet biomes = new JsonStringSet();
        biomes.add("Plains");
        biomes.add("Desert");
        // The set-valued stat is stored with setValue. It is not among the changed stats drained
        // next, which are just jumps and found.
        stats.setValue(seen, biomes);
        assertEquals(new HashSet<>(Arrays.asList(jumps, found)), stats.drainChangedStats());
        stats.save();

        // A second manager on the same file reads nothing until load() is called.
        StatFileManager read = new StatFileManager(server, file);
        read.load();
        assertEquals(9, read.getStatValue(jumps));
        assertEquals(1, read.getStatValue(found));
        assertEquals(new HashSet<>(Arrays.asList("Plains", "Desert")), read.getValue(seen));

        player.connection = new LoginHandler();
        // sendAllStats puts one StatPacket first in the recorded list, mapping found to 1.
        read.sendAllStats(player);
        StatPacket packet = (StatPacket) player.connection.sent.get(0);
        assertEquals(Integer.valueOf(1), packet.stats.get(found));
    }
}
