/*
 * Tests the server's JSON-backed user lists. Each add writes the file at once, and a fresh list
 * built on the same file loads it back. Lookups go by address, by profile or by name. Expired bans
 * are dropped on load, and whitelist names match regardless of case. A profile ban does not come
 * back after a reload.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserListsTest {
    @TempDir
    File dir;

    @Test
    void addressBansAreSavedAsJsonAndExpire() throws Exception {
        File file = new File(dir, "ips.json");
        IpBanList bans = new IpBanList(file);
        // The first ban never ends and has a reason; the second ends in an hour; the third ended a
        // second ago.
        bans.add(new BanEntry("10.0.0.7", null, "op", null, "grief"));
        bans.add(new BanEntry("10.0.0.8", null, "op", new Date(System.currentTimeMillis() + 3_600_000L), null));
        bans.add(new BanEntry("10.0.0.9", null, "op", new Date(System.currentTimeMillis() - 1000L), null));
        // No save call is made, so more than three lines shows each add wrote the file itself.
        assertTrue(Files.readAllLines(file.toPath()).size() > 3);

        IpBanList read = new IpBanList(file);
        read.load();
        // The port is arbitrary; a ban is looked up by host address.
        InetSocketAddress banned = new InetSocketAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 7}), 25565);
        assertTrue(read.isBanned(banned));
        assertEquals("grief", read.getEntry(banned).getBanReason());
        assertTrue(read.containsKey("10.0.0.7"));
        assertTrue(read.containsKey("10.0.0.8"));
        // The hour-long ban keeps its end date through the save and load.
        assertNotNull(((StoredEntry) read.get("10.0.0.8")).getBanEndDate());
        assertFalse(read.containsKey("10.0.0.9"), "an expired ban is dropped");
        assertFalse(read.isBanned(new InetSocketAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 1}), 1)));
    }

    @Test
    void whitelistKeepsProfilesByIdAndFindsThemByName() throws Exception {
        File file = new File(dir, "whitelist.json");
        UserList list = new UserList(file);
        GameProfile alex = new GameProfile(UUID.randomUUID(), "Alex");
        list.add(new UserEntry(alex));
        UserList read = new UserList(file);
        read.load();
        assertTrue(read.containsKey(alex));
        assertArrayEquals(new String[] {"Alex"}, read.keys());
        // A lower-case name still finds the profile, so lookup by name ignores case.
        assertEquals(alex.getId(), read.getProfileByName("alex").getId());
        assertNull(read.getProfileByName("Steve"));
    }

    @Test
    void profileBanWritesIdAndNameUnderItsHiddenKeys() throws Exception {
        File file = new File(dir, "bans.json");
        ProfileBanList bans = new ProfileBanList(file);
        GameProfile steve = new GameProfile(UUID.randomUUID(), "Steve");
        // The ban has no end date and a reason. Before any reload it is held in memory and found
        // by profile.
        bans.add(new CachedProfile(steve, null, "op", null, "cheating"));
        assertTrue(bans.containsKey(steve));
        // both keys are the same hidden (empty) string: the name overwrites the id, so the entry can't be read back
        ProfileBanList read = new ProfileBanList(file);
        read.load();
        assertFalse(read.containsKey(steve));
    }
}
