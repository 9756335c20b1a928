/*
 * Drives account login through LaunchTarget and the account screens on a started test game, then
 * checks the game's session. Each test saves the session first and puts it back at the end, so the
 * session it leaves behind is the one it found. Screen work runs through the game's scheduled-task
 * queue or ClickGuiTest.onLoop so that it happens on the loop thread. Asynchronous logins are
 * awaited by polling for a changed session under a deadline.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** An account's login through the auth library: refused without a password, else it becomes the game's session. */
class AccountsTest {

    @Test
    void anAccountLogsInAndBecomesTheGameSession() throws Exception {
        Game game = TestGame.start();
        // Kept for an identity comparison: a login shows up as getSession returning a different
        // object.
        ServerData before = game.getSession();
        LaunchTarget refused = new LaunchTarget("someone", "", "");
        refused.launch();
        // The refused login is given a fixed half second, and an unchanged session after that
        // counts as refusal.
        Thread.sleep(500);
        assertSame(before, game.getSession(), "no password: the login is refused");

        LaunchTarget account = new LaunchTarget("someone", "secret", "");
        assertEquals("someone", account.displayName, "no alias: the name is shown");
        account.launch();
        // Polls every 20 ms for up to five seconds, failing once the deadline passes while the
        // session is still the saved one.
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

    /**
     * Types each character with key code 0, so the screen sees tabs and returns only through the
     * character itself.
     */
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
        // Lays the screen out at 427 by 240 before typing; get blocks for up to ten seconds until
        // the loop thread has run the task.
        game.addScheduledTask(() -> {
            screen.setWorldAndResolution(game, 427, 240);
            type(screen, "someone\tab");
            screen.drawScreen(0, 0, 0.0F);
            return null;
        }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        // Return is sent in a second task, only after the first has finished typing and drawn the
        // screen.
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

    @Test
    void theDirectLoginScreenLogsInTheAccountOfAOnePartText() throws Exception {
        Game game = TestGame.start();
        ServerData before = game.getSession();
        ServerAddScreen screen = new ServerAddScreen(null);
        game.addScheduledTask(() -> {
            screen.setWorldAndResolution(game, 427, 240);
            // The return character at the end submits the form, so the login starts without a
            // separate key event.
            type(screen, "bob\tx\r");
            return null;
        }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        long deadline = System.currentTimeMillis() + 5000;
        while (game.getSession() == before) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out");
            Thread.sleep(20);
        }
        assertEquals("bob", game.getSession().getUsername());
        assertEquals(SessionType.MOJANG, game.getSession().getSessionType());
        game.setSession(before);
    }

    static Button button(GuiScreen screen, int id) {
        return PauseMenuTest.button(screen, id);
    }

    @Test
    void theAddScreenAddsAnAccountAndTheEditScreenReplacesIt() throws Exception {
        Game game = TestGame.start();
        // A live reference to the stored account list, so accounts that the screens add or edit
        // appear in it.
        java.util.List<LaunchTarget> accounts = Client.getGame().launchConfig.launchTargets.getList();
        GuiScreen parent = new GuiScreen();
        ClickGuiTest.onLoop(() -> {
            game.displayGuiScreen(new WorldCreateScreen(parent));
            GuiScreen screen = game.currentScreen;
            // the name holds the hidden marker (any text does): the alias field shows, tab goes name, alias, password
            screen.drawScreen(0, 0, 0.0F);
            type(screen, "someone\talias\tsecret");
            screen.drawScreen(0, 0, 0.0F);
            // Pressing button 0 saves and returns to the parent, as the next assertion checks.
            screen.actionPerformed(button(screen, 0));
            return null;
        });
        assertSame(parent, game.currentScreen, "done goes back");
        // The new account is expected last in the list, with the password in the author field and
        // the alias in displayName.
        LaunchTarget added = accounts.get(accounts.size() - 1);
        assertEquals("someone", added.name);
        assertEquals("secret", added.author);
        assertEquals("alias", added.displayName);

        // Recorded so the edit can be checked to replace the account in place rather than append
        // one.
        int size = accounts.size();
        ClickGuiTest.onLoop(() -> {
            game.displayGuiScreen(new EditServerScreen(parent, added));
            GuiScreen screen = game.currentScreen;
            screen.drawScreen(0, 0, 0.0F);
            // Typed into the focused name field after its existing text, so someone becomes
            // someone2.
            type(screen, "2");
            // a click on the password field (placed below the alias field) focuses it
            screen.mouseClicked(screen.width / 2, screen.height / 6 + 105, 0);
            type(screen, "!");
            screen.keyTyped('\r', org.lwjgl.input.Keyboard.KEY_RETURN);
            return null;
        });
        assertSame(parent, game.currentScreen, "enter saves and goes back");
        assertEquals(size, accounts.size());
        LaunchTarget edited = accounts.get(size - 1);
        assertEquals("someone2", edited.name);
        assertEquals("secret!", edited.author);
        assertEquals("alias", edited.displayName);

        ClickGuiTest.onLoop(() -> {
            game.displayGuiScreen(new EditServerScreen(parent, edited));
            game.currentScreen.drawScreen(0, 0, 0.0F);
            type(game.currentScreen, "x");
            // Button 1 cancels: the typed x is discarded, and the same account object stays last
            // in the list.
            game.currentScreen.actionPerformed(button(game.currentScreen, 1));
            return null;
        });
        assertSame(edited, accounts.get(size - 1), "cancel leaves the account");
        game.displayGuiScreen(null);
        // Checks that nothing was recorded in TestGame.failure while the screens ran.
        assertNull(TestGame.failure);
    }
}
