package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.net.InetSocketAddress;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** The server's player list on a stand-in server with the project's worlds. */
class PlayerListTest {
    static GameServer server() {
        GameServer server = new GameServer();
        for (int i = 0; i < 3; ++i) server.worldServers[i] = CommandsTest.world(new int[] {0, -1, 1}[i]);
        return server;
    }

    @Test
    void loginIsRefusedToABannedUnlistedOrSurplusPlayer() {
        GameServer server = server();
        PlayerList list = new PlayerList(server) {};
        list.setWorlds(server.worldServers);
        GameProfile steve = new GameProfile(UUID.randomUUID(), "Steve"), alex = new GameProfile(UUID.randomUUID(), "Alex");
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 25565);
        assertNull(list.getLoginError(address, steve));

        list.getBannedPlayers().add(new CachedProfile(steve, null, "op", null, "griefing"));
        assertTrue(list.getLoginError(address, steve).endsWith("griefing"), "the ban's reason is given");
        assertNull(list.getLoginError(address, alex));

        list.setWhitelistEnabled(true);
        assertNotNull(list.getLoginError(address, alex), "not on the whitelist");
        list.addWhitelisted(alex);
        assertNull(list.getLoginError(address, alex));

        Vehicle player = list.createPlayer(alex);
        for (int i = 0; i < 8; ++i) list.players.add(player); // eight places
        assertNotNull(list.getLoginError(address, alex), "the server is full");
    }
}
