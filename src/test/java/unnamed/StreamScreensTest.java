/*
 * Checks the streaming screens, the stream controller and the chat client on a machine where the
 * streaming library cannot start. One game is started for the whole class in @BeforeAll and shared
 * by every test. Screen work goes to the loop thread through GameScreensTest.onLoop, and checks on
 * the resulting screen run on the test thread once that call returns. Tests that leave a screen
 * open close it at the end, so each test begins with no screen shown.
 */
package unnamed;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import tv.twitch.broadcast.IngestList;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.broadcast.Stream;
import tv.twitch.chat.ChatUserInfo;
import tv.twitch.chat.ChatUserMode;
import tv.twitch.chat.ChatUserSubscription;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The streaming parts on a machine without the streaming service: what the screens and the controller report. */
class StreamScreensTest {

    static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = TestGame.start();
    }

    @Test
    void troubleshootingScreenShowsTheFailedServiceAndGoesBack() throws Exception {
        GuiScreen parent = new GuiScreen();
        GameScreensTest.onLoop(() -> {
            game.displayGuiScreen(parent);
            // openTroubleshooting picks the failure type and shows the screen itself. The parent
            // is displayed first so the single back button has a screen to return to.
            TroubleshootScreen.openTroubleshooting(parent);
            return null;
        });
        TroubleshootScreen screen = assertInstanceOf(TroubleshootScreen.class, game.currentScreen);
        // The chosen type is a private field, read by reflection.
        java.lang.reflect.Field type = TroubleshootScreen.class.getDeclaredField("type");
        type.setAccessible(true);
        // the service failed to start (its library is missing); the hidden match text is empty, so it matches
        assertEquals(TroubleshootType.INIT_FAILED_MATCHED, type.get(screen));
        assertEquals(1, GameScreensTest.field(screen, "buttonList").size(), "no help link for this kind");
        GameScreensTest.onLoop(() -> {
            screen.drawScreen(0, 0, 0.0F);
            // Pressing the only button brings back the parent, as asserted after the loop call
            // returns.
            screen.actionPerformed((Button) GameScreensTest.field(screen, "buttonList").get(0));
            return null;
        });
        assertSame(parent, game.currentScreen);
        GameScreensTest.onLoop(() -> {
            game.displayGuiScreen(null);
            return null;
        });
    }

    @Test
    void chatUserScreenListsModesAndSubscriptionsAndClosesOnAnAction() throws Exception {
        ChatUserInfo user = new ChatUserInfo();
        user.modes.add(ChatUserMode.TTV_CHAT_USERMODE_MODERATOR);
        user.modes.add(ChatUserMode.TTV_CHAT_USERMODE_BANNED);
        user.modes.add(ChatUserMode.TTV_CHAT_USERMODE_VIEWER);
        user.subscriptions.add(ChatUserSubscription.TTV_CHAT_USERSUB_TURBO);
        ChatUserScreen screen = new ChatUserScreen(game.getBroadcastService(), user);
        // Moderator, banned and turbo each give a line and viewer adds none, so the count is 3.
        assertEquals(3, GameScreensTest.field(screen, "lines").size(), "a viewer gets no line");
        GameScreensTest.onLoop(() -> {
            game.displayGuiScreen(screen);
            screen.drawScreen(0, 0, 0.0F);
            List<Object> buttons = GameScreensTest.field(screen, "buttonList");
            assertEquals(6, buttons.size());
            // Every action on this screen closes it, so pressing the first of its six buttons
            // leaves no screen.
            screen.actionPerformed((Button) buttons.get(0));
            return null;
        });
        assertNull(game.currentScreen);
    }

    @Test
    void ingestTestAndStreamChatFailWithoutTheService() {
        IngestServer server = new IngestServer();
        // The controller is given one ingest server, whose measured bitrate is read after the run.
        StreamController tester = new StreamController(new Stream(), new IngestList(new IngestServer[] {server}));
        tester.start();
        assertEquals(StreamState.FAILED, tester.state, "no frame buffer can be allocated");
        assertTrue(tester.isStreaming(), "the test is over");
        // No frame was sent, so the server's bitrate stays at 0.
        assertEquals(0.0F, server.bitrateKbps);

        ChatClient chat = new ChatClient();
        // Connecting fails without the library and leaves the client DISCONNECTED; joining a
        // channel then fails as well.
        assertFalse(chat.connect());
        assertEquals(ChatState.DISCONNECTED, chat.getState());
        assertFalse(chat.joinChannel("channel"));
    }

    @Test
    void streamOptionsStepAnOptionAndOfferNoIngestServersWithoutTheService() throws Exception {
        GuiScreen parent = new GuiScreen();
        GameOptionsScreen screen = new GameOptionsScreen(parent, game.gameSettings);
        // The value is read beforehand so the step can be checked as exactly one more.
        float before = game.gameSettings.getOptionFloatValue(GameOption.STREAM_COMPRESSION);
        GameScreensTest.onLoop(() -> {
            game.displayGuiScreen(screen);
            screen.drawScreen(0, 0, 0.0F);
            List<Object> buttons = GameScreensTest.field(screen, "buttonList");
            // Index 10 is done and index 11 is the ingest server test, which stays disabled.
            assertEquals(12, buttons.size(), "eight stream options, two chat options, done and servers");
            Button servers = (Button) buttons.get(11);
            assertFalse(servers.enabled, "no service: no ingest servers to test");
            GuiSlider compression = (GuiSlider) buttons.stream()
                    .filter(b -> b instanceof GuiSlider && ((GuiSlider) b).getOption() == GameOption.STREAM_COMPRESSION).findFirst().get();
            // Pressing the slider through actionPerformed steps its option by one and refreshes
            // its label to the settings' display string.
            screen.actionPerformed(compression);
            assertEquals(game.gameSettings.getOptionDisplayString(GameOption.STREAM_COMPRESSION), compression.displayString);
            // Done returns to the parent and keeps the stepped value, checked on the test thread.
            screen.actionPerformed((Button) buttons.get(10));
            return null;
        });
        assertEquals(before + 1.0F, game.gameSettings.getOptionFloatValue(GameOption.STREAM_COMPRESSION));
        assertSame(parent, game.currentScreen);
        GameScreensTest.onLoop(() -> {
            game.displayGuiScreen(null);
            return null;
        });
    }

    @Test
    void combatMetadataNamesTheFighters() {
        ClientConfig player = new ClientConfig(game, new World2(), new PacketSender(), null);
        // The second party is null, so only the player's name ends up in the values.
        ComponentPair fight = new ComponentPair(player, null);
        // the value names are hidden (empty): the attacker's name is kept under that one key
        assertEquals(java.util.Collections.singletonMap("", player.getName()), fight.getValues());
    }
}
