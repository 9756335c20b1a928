/*
 * Drives the pause menu of a started game inside tasks run on the game loop's thread. Escape opens
 * it, left shift toggles the mod button through the shared config, the mod button leads to a
 * controls screen and back, and the other buttons resume or quit. A second test clears the world
 * to check that escape and an error screen lead to the title screen, then puts the world and
 * player back.
 */
package unnamed;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The pause menu in the running window, driven on the loop's thread as the window's events are. */
class PauseMenuTest {

    /**
     * Finds a button by id in the screen's current list, or returns null when it is not there,
     * which is how hidden buttons are checked.
     */
    static Button button(GuiScreen screen, int id) {
        for (Object b : screen.buttonList) {
            if (((Button) b).id == id) {
                return (Button) b;
            }
        }
        return null;
    }

    @Test
    void escapeOpensThePauseMenuWithTheModsButtonThatLeftShiftHides() throws Exception {
        Game game = TestGame.start();
        // Runs on the loop thread; get waits up to 10 seconds and rethrows any assertion that
        // failed inside the task.
        game.addScheduledTask(() -> {
            game.onKeyPressed(Keyboard.KEY_ESCAPE);
            PauseMenuScreen menu = assertInstanceOf(PauseMenuScreen.class, game.currentScreen);
            menu.drawScreen(0, 0, 0.0F);
            // 666 is the mod's extra button; 7 is the button that is disabled without a
            // single-player server.
            Button extra = button(menu, 666);
            assertNotNull(extra, "the mod's button is shown");
            assertFalse(button(menu, 7).enabled, "no single-player server to open to the network");

            // Each left shift flips the shared config flag and removes or restores button 666 at
            // once.
            menu.keyTyped((char) 0, Keyboard.KEY_LSHIFT);
            assertTrue(Client.getInstance().config.pauseButtonHidden);
            assertNull(button(menu, 666));
            // Laying the menu out again reads the flag, so the hidden button does not come back.
            menu.initGui();
            assertNull(button(menu, 666), "hidden it stays hidden when the menu is laid out again");
            menu.keyTyped((char) 0, Keyboard.KEY_LSHIFT);
            assertFalse(Client.getInstance().config.pauseButtonHidden);
            assertNotNull(button(menu, 666));

            // the extra button opens the mod's controls screen, whose done button comes back to the menu
            menu.actionPerformed(button(menu, 666));
            ControlsScreen controls = assertInstanceOf(ControlsScreen.class, game.currentScreen);
            controls.drawScreen(0, 0, 0.0F);
            controls.actionPerformed(button(controls, 0));
            assertSame(menu, game.currentScreen);

            // Button 4 closes the menu and returns to the game with no screen open.
            menu.actionPerformed(button(menu, 4));
            assertNull(game.currentScreen, "back to the game");
            game.onKeyPressed(Keyboard.KEY_ESCAPE);
            PauseMenuScreen again = (PauseMenuScreen) game.currentScreen;
            // 27 is the escape character, typed together with the escape key code.
            again.keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            assertNull(game.currentScreen, "escape closes the menu");

            game.onKeyPressed(Keyboard.KEY_ESCAPE);
            PauseMenuScreen last = (PauseMenuScreen) game.currentScreen;
            // Button 1 leaves the world, clears the player and shows the title screen.
            last.actionPerformed(button(last, 1));
            assertNull(game.world, "quitting leaves the world");
            assertNull(game.player);
            assertInstanceOf(MainMenuScreen.class, game.currentScreen);
            return null;
        }).get(10, TimeUnit.SECONDS);
        // TestGame.failure stays null only if nothing failed on the loop while the test ran.
        assertNull(TestGame.failure);
    }

    @Test
    void withNoWorldEscapeAndTheErrorScreensButtonLeadToTheTitleScreen() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            World2 world = game.world;
            ClientConfig player = game.player;
            // The world and player are saved first and restored in finally, because other tests
            // share the same started game.
            game.loadWorld((World2) null);
            try {
                game.onKeyPressed(Keyboard.KEY_ESCAPE);
                assertInstanceOf(MainMenuScreen.class, game.currentScreen);
                // Empty title and message; only its button 0 matters, and it leads to the title
                // screen.
                game.displayGuiScreen(new ErrorScreen("", ""));
                game.currentScreen.actionPerformed(button(game.currentScreen, 0));
                assertInstanceOf(MainMenuScreen.class, game.currentScreen);
            } finally {
                game.world = world;
                game.player = player;
                game.displayGuiScreen(null);
            }
            return null;
        }).get(10, TimeUnit.SECONDS);
    }
}
