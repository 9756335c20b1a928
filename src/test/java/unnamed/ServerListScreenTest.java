/*
 * Drives the multiplayer server list inside a game started by TestGame. All screen work runs in
 * tasks handed to the game's loop thread through addScheduledTask, and the test thread waits on
 * each returned future for up to ten seconds. The first test walks from the title screen to the
 * list, adds, moves and joins servers; the second uses direct connect and then polls from the test
 * thread for the failed connection's error screen. Both finish by asserting TestGame.failure is
 * null, so a failure that TestGame records while the loop ran also fails the test.
 */
package unnamed;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The multiplayer list in the running window, opened from the title screen on the loop's thread. */
class ServerListScreenTest {

    @Test
    void titleScreenOpensTheServerListWhereServersAreAddedMovedAndJoined() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            MainMenuScreen title = new MainMenuScreen();
            game.displayGuiScreen(title);
            // Button id 2 on the title screen is the one that leads to the server list, as the
            // next assertion checks.
            title.actionPerformed(PauseMenuTest.button(title, 2));
            ServerSelectionScreen servers = assertInstanceOf(ServerSelectionScreen.class, game.currentScreen);
            // Each pass opens the add dialog with button 3, fills in name and address, and
            // confirms with button 0, which returns to the same list screen; two passes leave two
            // rows.
            for (String name : new String[] {"first", "second"}) {
                servers.actionPerformed(PauseMenuTest.button(servers, 3));
                ServerSelectionScreen.AddServer add = assertInstanceOf(ServerSelectionScreen.AddServer.class, game.currentScreen);
                add.nameField.setText(name);
                add.addressField.setText("localhost:1");
                add.actionPerformed(PauseMenuTest.button(add, 0));
            }
            assertSame(servers, game.currentScreen);
            assertEquals(2, servers.getRows().size());
            // A fresh ServerListStore built from the game counts what was written out, so this
            // checks the saved list rather than the rows held by the screen.
            assertEquals(2, new ServerListStore(game).size(), "the list is saved");

            // the second row's icon: its upper left corner moves it up, its right half joins it
            int x = servers.width / 2 - 110 + 2;
            // Rows are 36 pixels apart, so adding 36 to the first row's top lands on the second
            // row. An offset of 5 hits the icon's upper left corner, and an offset of 20 hits its
            // right half.
            int y = 32 + 4 + 36;
            servers.drawScreen(x + 5, y + 5, 0.0F);
            servers.mouseClicked(x + 5, y + 5, 0);
            // Moving "second" up swaps the two rows, and the selection follows it to index 0.
            assertEquals("second", servers.getRows().get(0).getServerData().name);
            assertEquals(0, servers.getSelectedIndex());
            // The moved server now sits in the first row, so y steps back one row height before
            // the join click.
            y -= 36;
            servers.drawScreen(x + 20, y + 5, 0.0F);
            servers.mouseClicked(x + 20, y + 5, 0);
            ConnectScreen connect = assertInstanceOf(ConnectScreen.class, game.currentScreen);
            assertEquals("second", game.getCurrentServer().name, "the chosen server is joined");
            // Button 0 on the connect screen gives up and returns to the very same list instance.
            connect.actionPerformed(PauseMenuTest.button(connect, 0));
            assertSame(servers, game.currentScreen);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }

    @Test
    void directConnectOnTheServerListJoinsTheTypedAddress() throws Exception {
        Game game = TestGame.start();
        ServerSelectionScreen servers = new ServerSelectionScreen(new MainMenuScreen());
        game.addScheduledTask(() -> {
            // Clearing the last server makes the typed characters the whole address, which the
            // assertion after Enter compares exactly.
            game.gameSettings.lastServer = "";
            game.displayGuiScreen(servers);
            Button direct = PauseMenuTest.button(servers, 4);
            // Clicking 2 pixels inside the button's corner goes through the screen's hit test
            // instead of calling actionPerformed directly.
            servers.mouseClicked(direct.xPosition + 2, direct.yPosition + 2, 0);
            SignEditScreen address = assertInstanceOf(SignEditScreen.class, game.currentScreen);
            Button cancel = PauseMenuTest.button(address, 1);
            address.mouseClicked(cancel.xPosition + 2, cancel.yPosition + 2, 0);
            assertSame(servers, game.currentScreen, "cancel goes back to the list");

            servers.mouseClicked(direct.xPosition + 2, direct.yPosition + 2, 0);
            SignEditScreen typed = (SignEditScreen) game.currentScreen;
            for (char c : "localhost:1".toCharArray()) {
                // The same key code goes with every character; only the character decides the
                // text.
                typed.keyTyped(c, Keyboard.KEY_L);
            }
            // Enter confirms the typed address and starts connecting to it.
            typed.keyTyped('\r', Keyboard.KEY_RETURN);
            assertInstanceOf(ConnectScreen.class, game.currentScreen);
            assertEquals("localhost:1", game.getCurrentServer().address);
            return null;
        }).get(10, TimeUnit.SECONDS);
        // nothing listens there: the connection fails onto the error screen
        for (int i = 0; i < 500 && !(game.currentScreen instanceof ErrorScreen); i++) {
            Thread.sleep(20);
        }
        assertInstanceOf(ErrorScreen.class, game.currentScreen);
        game.addScheduledTask(() -> {
            // Closing the error screen on the loop thread leaves no screen open when the test
            // ends.
            game.displayGuiScreen(null);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }
}
