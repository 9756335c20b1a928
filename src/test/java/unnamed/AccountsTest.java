package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** An account's login through the auth library: refused without a password, else it becomes the game's session. */
class AccountsTest {

    @Test
    void anAccountLogsInAndBecomesTheGameSession() throws Exception {
        Game game = TestGame.start();
        ServerData before = game.getSession();
        LaunchTarget refused = new LaunchTarget("someone", "", "");
        refused.launch();
        Thread.sleep(500);
        assertSame(before, game.getSession(), "no password: the login is refused");

        LaunchTarget account = new LaunchTarget("someone", "secret", "");
        assertEquals("someone", account.displayName, "no alias: the name is shown");
        account.launch();
        long deadline = System.currentTimeMillis() + 5000;
        while (game.getSession() == before) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            Thread.sleep(20);
        }
        assertEquals("someone", game.getSession().getUsername());
        assertEquals(SessionType.MOJANG, game.getSession().getSessionType());
        assertFalse(game.getSession().getToken().isEmpty());
        game.setSession(before);
    }

    static void type(GuiScreen screen, String text) throws Exception {
        for (char c : text.toCharArray()) {
            screen.keyTyped(c, 0);
        }
    }

    @Test
    void theDirectLoginScreenSwapsTheSessionFromTheSessionForm() throws Exception {
        Game game = TestGame.start();
        ServerData before = game.getSession();
        ServerAddScreen screen = new ServerAddScreen(null);
        game.addScheduledTask(() -> {
            screen.setWorldAndResolution(game, 427, 240);
            type(screen, "someone\tab");
            screen.drawScreen(0, 0, 0.0F);
            return null;
        }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        game.addScheduledTask(() -> {
            screen.keyTyped('\r', org.lwjgl.input.Keyboard.KEY_RETURN);
            return null;
        }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        // the hidden separator is empty: every text is the session form, split into its characters
        assertEquals("someone", game.getSession().getUsername());
        assertEquals("b", game.getSession().getPlayerID());
        assertEquals("a", game.getSession().getToken());
        assertNull(game.getSession().getSessionType(), "the hidden type name names no type");
        assertNull(game.currentScreen, "back to the screen it came from");
        game.setSession(before);
    }
}
