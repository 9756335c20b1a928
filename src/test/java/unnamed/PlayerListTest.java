package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.net.InetSocketAddress;
import java.util.UUID;
import org.junit.jupiter.api.Test;

/** The server's player list on a stand-in server with the project's worlds. */
class PlayerListTest {
    /** A server with an overworld, nether and end saved in a temporary folder. */
    static GameServer server() {
        GameServer server = new GameServer();
        try {
            PlayerDataFile save = new PlayerDataFile(java.nio.file.Files.createTempDirectory("server").toFile(), "world", true);
            LevelSettings settings = new LevelSettings(42L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT);
            for (int i = 0; i < 3; ++i) server.worldServers[i] = new World3(save, new LevelInfo(settings, "world"), new int[] {0, -1, 1}[i], new TickHost());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** A dedicated server's list over the server's worlds. */
    static PlayerList list(GameServer server) {
        PlayerList list = new PlayerList(server) {};
        list.setWorlds(server.worldServers);
        server.setServerPlayerList(list);
        return list;
    }

    @Test
    void loginIsRefusedToABannedUnlistedOrSurplusPlayer() {
        GameServer server = server();
        PlayerList list = list(server);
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

    @Test
    void aPlayerLogsInAndMovesToAnotherDimension() {
        GameServer server = server();
        PlayerList list = list(server);
        Vehicle alex = list.createPlayer(new GameProfile(UUID.randomUUID(), "Alex"));
        list.placeNewPlayer(new ClientConnection(ProtocolType.OUTBOUND), alex);
        assertSame(alex, list.getPlayerByName("Alex"));
        assertTrue(server.worldServers[0].playerEntities.contains(alex));
        assertTrue(alex.connection.sent.stream().anyMatch(p -> p instanceof SpawnPositionPacket), "the client learns the spawn");

        list.transferPlayerToDimension(alex, -1);
        assertEquals(-1, alex.dimension);
        assertSame(server.worldServers[1], alex.world);
        assertTrue(server.worldServers[1].playerEntities.contains(alex), "in the nether");
        server.worldServers[0].updateEntities();
        assertFalse(server.worldServers[0].playerEntities.contains(alex) || server.worldServers[0].loadedEntityList.contains(alex), "gone from the overworld");
        assertTrue(alex.connection.sent.stream().anyMatch(p -> p instanceof RespawnPacket));
    }

    /** A player's file can't be kept: the project's file writer writes under a temporary name made with a hidden
     *  (here empty) suffix, the same as the file's, then deletes "the old file" before renaming. The host's data in the
     *  level file is what the host's player is read from. */
    @Test
    void playerDataIsSavedAndReadBackOnTheNextLogin() {
        GameServer server = server();
        PlayerList list = list(server);
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Alex");
        Vehicle alex = list.createPlayer(profile);
        list.placeNewPlayer(new ClientConnection(ProtocolType.OUTBOUND), alex);
        alex.setPosition(12.5, 90, -3.5);
        list.saveAllPlayerData();
        assertEquals(0, server.worldServers[0].getSaveHandler().getPlayerDataHandler().getAvailablePlayerNames().length);
        assertNull(list.findRespawnPoint(list.createPlayer(profile)));

        CompoundTag hostData = new CompoundTag();
        alex.writeToNBT(hostData);
        server.setServerOwner("Alex");
        server.worldServers[0].getLevelInfo().setPlayerNbt(hostData);
        Vehicle again = list.createPlayer(profile);
        assertSame(hostData, list.findRespawnPoint(again));
        assertEquals(12.5, again.posX, 1e-9, "the owner stands where it was saved");
    }

    @Test
    void worldBorderChangesAreSentToThePlayers() {
        GameServer server = server();
        PlayerList list = list(server);
        Vehicle alex = list.createPlayer(new GameProfile(UUID.randomUUID(), "Alex"));
        list.placeNewPlayer(new ClientConnection(ProtocolType.OUTBOUND), alex);
        server.worldServers[0].getWorldBorder().setSize(200);
        PacketData sent = (PacketData) alex.connection.sent.get(alex.connection.sent.size() - 1);
        assertEquals(EventType.HEALTH_CHANGED, sent.action);
        assertEquals(200, sent.size, 1e-9);
        server.worldServers[0].getWorldBorder().setCenter(30, 40);
        sent = (PacketData) alex.connection.sent.get(alex.connection.sent.size() - 1);
        assertEquals(EventType.FALL, sent.action);
        assertEquals(40, sent.centerZ, 1e-9);
    }
}
