/*
 * Drives a resource-pack offer from an embedded Netty channel into a started game and checks the
 * answers the game writes back. An offer written inbound reaches the game through the PacketSender
 * listener, which opens a ConfirmScreen. A click on that screen sends StatusResponsePacket objects
 * outbound, and sent reads them off the channel. The click also sets the ServerProfile's status. A
 * later offer is then answered from that status with no screen, so each test depends on the order
 * of its two offers.
 */
package unnamed;

import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/** The server's resource-pack offer reaching the running game, answered on its yes/no screen, and the status reports. */
class ResourcePackTest {
    /**
     * Polls up to 3000 times at 20 ms, about 60 seconds, then asserts the condition once more so
     * that a timeout fails the test instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each poll drains every outbound message into one list until at least count have arrived; the
     * list can hold more than count if they came in one drain, and any message that is not a
     * StatusResponsePacket throws on the cast.
     */
    private static List<StatusResponsePacket> sent(EmbeddedChannel channel, int count) throws InterruptedException {
        List<StatusResponsePacket> sent = new ArrayList<>();
        await(() -> {
            for (Object packet; (packet = channel.readOutbound()) != null; ) {
                sent.add((StatusResponsePacket) packet);
            }
            return sent.size() >= count;
        });
        return sent;
    }

    @Test
    void offerIsAnsweredOnTheYesNoScreenAndTheDownloadReported() throws Exception {
        Game game = TestGame.start();
        File pack = File.createTempFile("pack", ".zip");
        Files.write(pack.toPath(), "pack data".getBytes(StandardCharsets.UTF_8));
        ServerProfile server = new ServerProfile("", "127.0.0.1:25565");
        game.setCurrentServer(server);
        ClientConnection connection = new ClientConnection(ProtocolType.DEFAULT);
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setState(Component.PLAY);
        connection.setPacketListener(new PacketSender(game, connection));

        // A file: URI makes the download read the local temp file; the offered hash becomes the
        // stored file's name under server-resource-packs.
        channel.writeInbound(new ResourcePackOffer(pack.toURI().toString(), "0123abcd"));
        await(() -> game.currentScreen instanceof ConfirmScreen && game.currentScreen.buttonList.size() > 1); // shown, its buttons made
        GuiScreen screen = game.currentScreen;
        Button yes = (Button) screen.buttonList.get(0);
        // Presses one pixel inside the button's top-left corner with mouse button 0, so the
        // screen's hit test finds the yes button.
        screen.mouseClicked(yes.xPosition + 1, yes.yPosition + 1, 0);
        // Two answers are expected in order: ACCEPTED when the player chooses, then SUCCESS with
        // the offered hash once the copy is done.
        List<StatusResponsePacket> answers = sent(channel, 2);
        assertEquals(ResponseStatus.ACCEPTED, answers.get(0).getStatus());
        assertEquals(ResponseStatus.SUCCESS, answers.get(1).getStatus());
        assertEquals("0123abcd", answers.get(1).getHash());
        assertEquals("pack data", new String(Files.readAllBytes(new File(game.gameDir, "server-resource-packs/0123abcd").toPath()), StandardCharsets.UTF_8));
        assertEquals(ProfileStatus.ENABLED, server.getStatus());
        assertNotNull(ServerListStore.get("127.0.0.1:25565"));
        assertNull(game.currentScreen);

        // The file next to the pack does not exist; no screen is awaited here because the profile
        // is already ENABLED.
        channel.writeInbound(new ResourcePackOffer(new File(pack.getParentFile(), "missing-pack.zip").toURI().toString(), "4567"));
        answers = sent(channel, 2);
        assertEquals(ResponseStatus.ACCEPTED, answers.get(0).getStatus());
        assertEquals(ResponseStatus.FAILURE, answers.get(1).getStatus(), "taken at once, as chosen before; the download fails");
        assertNull(game.currentScreen);
    }

    @Test
    void aNoOnTheScreenDeclinesAndTurnsTheServersPacksOff() throws Exception {
        Game game = TestGame.start();
        ServerProfile server = new ServerProfile("", "127.0.0.1:25566");
        game.setCurrentServer(server);
        ClientConnection connection = new ClientConnection(ProtocolType.DEFAULT);
        EmbeddedChannel channel = new EmbeddedChannel(connection);
        connection.setState(Component.PLAY);
        connection.setPacketListener(new PacketSender(game, connection));

        // The URI is never fetched, since the offer is declined.
        channel.writeInbound(new ResourcePackOffer("file:/nowhere", "89ab"));
        await(() -> game.currentScreen instanceof ConfirmScreen && game.currentScreen.buttonList.size() > 1); // shown, its buttons made
        // Button 1 is the no button, where button 0 was yes in the other test.
        Button no = (Button) game.currentScreen.buttonList.get(1);
        game.currentScreen.mouseClicked(no.xPosition + 1, no.yPosition + 1, 0);
        assertEquals(ResponseStatus.DECLINED, sent(channel, 1).get(0).getStatus());
        // DISABLED is what makes the second offer below be declined with no screen.
        assertEquals(ProfileStatus.DISABLED, server.getStatus());

        channel.writeInbound(new ResourcePackOffer("file:/nowhere", "cdef"));
        assertEquals(ResponseStatus.DECLINED, sent(channel, 1).get(0).getStatus(), "declined at once, as chosen before");
    }
}
