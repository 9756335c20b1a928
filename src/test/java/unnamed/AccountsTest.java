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
}
