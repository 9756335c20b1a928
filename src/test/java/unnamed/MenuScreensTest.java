/*
 * Drives menu screens inside the running game window started by TestGame.start, with every screen
 * call wrapped in addScheduledTask and awaited for up to ten seconds so it runs on the game loop's
 * thread. Clicks that must pass through the screen's own mouse handling go through the real window
 * with java.awt.Robot in click, while button presses go straight to actionPerformed. Each test
 * ends by checking TestGame.failure, which stays null when the loop raised nothing.
 */
package unnamed;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

import java.awt.event.InputEvent;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.PauseMenuTest.button;

/** Screens of the game's menus in the running window, driven on the loop's thread as the window's events are. */
class MenuScreensTest {

    /**
     * Reads a declared field of the object's own class by reflection, even a private one; an
     * inherited field is not found and throws.
     */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void createWorldCustomizeEditsTheFlatLayersTakesAPresetAndKeepsThem() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            ServerSelectScreen worlds = new ServerSelectScreen(null);
            game.displayGuiScreen(worlds);
            // Button 3 on the world list opens the create-world Settings screen, whose button 8
            // opens the flat-layer editor.
            worlds.actionPerformed(button(worlds, 3));
            Settings create = assertInstanceOf(Settings.class, game.currentScreen);
            create.actionPerformed(button(create, 8));
            EntryEditScreen layers = assertInstanceOf(EntryEditScreen.class, game.currentScreen);
            // The screen is drawn once before its text is read, so the layers it shows are set up.
            layers.drawScreen(0, 0, 0.0F);
            assertEquals("3;7,2*3,2;1", layers.getText(), "no layers kept yet: the default ones");
            assertFalse(button(layers, 4).enabled);
            return null;
        }).get(10, TimeUnit.SECONDS);
        // the list shows the top layer first: a click on it selects it and enables remove, which takes the grass off
        click(game, game.currentScreen.width / 2, 43 + 4 + 8);
        game.addScheduledTask(() -> {
            EntryEditScreen layers = (EntryEditScreen) game.currentScreen;
            // The create-world screen is taken from the editor's private settings field so it can
            // be compared with the screen that shows up after done.
            Settings create = (Settings) field(layers, "settings");
            assertTrue(button(layers, 4).enabled);
            layers.actionPerformed(button(layers, 4));
            assertEquals("3;7,2*3;1", layers.getText());

            // presets: the field shows the layers, a preset clicked puts its text there, save takes it back
            layers.actionPerformed(button(layers, 5));
            ConfigScreen presets = assertInstanceOf(ConfigScreen.class, game.currentScreen);
            presets.drawScreen(0, 0, 0.0F);
            assertEquals("3;7,2*3;1", presets.nameField.getText());
            // slotClicked with index 1 picks the second preset as a single click, putting its
            // value into nameField.
            presets.entryList.slotClicked(1, false, 0, 0);
            assertEquals(((PresetEntry) ConfigScreen.entries.get(1)).value, presets.nameField.getText());
            presets.actionPerformed(button(presets, 0));
            assertSame(layers, game.currentScreen);
            // The preset is parsed and printed again before the comparison, so the editor's text
            // is compared in that printed form and not as the raw preset string.
            assertEquals(ParsedConfig.parse(((PresetEntry) ConfigScreen.entries.get(1)).value).toString(), layers.getText());

            // done keeps the layers on the create-world screen, which opens them again
            layers.actionPerformed(button(layers, 0));
            assertSame(create, game.currentScreen);
            assertEquals(layers.getText(), create.value);
            create.actionPerformed(button(create, 8));
            assertEquals(create.value, ((EntryEditScreen) game.currentScreen).getText());
            game.displayGuiScreen(null);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }

    /** A left click of the window's mouse on a place of the open screen, as a user's: the loop hands the screen its events. */
    static void click(Game game, int x, int y) throws Exception {
        game.addScheduledTask(() -> {
            // The mouse is released from the window before the robot moves the system pointer.
            Mouse.setGrabbed(false);
            return null;
        }).get(10, TimeUnit.SECONDS);
        java.awt.Robot robot = new java.awt.Robot();
        // Window pixels per screen unit, by integer division: a 1708-pixel display with an
        // 854-wide screen gives 2.
        int scale = game.displayWidth / game.currentScreen.width;
        int px = Display.getX() + x * scale;
        int py = Display.getY() + y * scale;
        // The pointer first goes one scale step off the target and then onto it, so the window
        // sees motion ending at the target before the press.
        robot.mouseMove(px + scale, py + scale);
        passes(game);
        robot.mouseMove(px, py);
        passes(game);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        passes(game);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        passes(game);
    }

    /**
     * Three times over, waits 50 ms and then for an empty task to finish on the loop, so the loop
     * has run between the robot's steps and taken in its input.
     */
    private static void passes(Game game) throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(50);
            game.addScheduledTask(() -> null).get(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void pauseMenuOpensTheAchievementsWhichWaitForTheStatisticsThenDrawTheMap() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            ClientConfig player = game.player;
            // The queue's length before the click marks the index of the first packet the menu
            // sends.
            int sent = player.connection.sendQueue.size();
            game.onKeyPressed(Keyboard.KEY_ESCAPE);
            PauseMenuScreen menu = (PauseMenuScreen) game.currentScreen;
            // The click goes 2 pixels inside button 5's top-left corner, through mouseClicked, so
            // the button's own hit test chooses it.
            menu.mouseClicked(button(menu, 5).xPosition + 2, button(menu, 5).yPosition + 2, 0);
            MapScreen map = assertInstanceOf(MapScreen.class, game.currentScreen);
            assertInstanceOf(MessageChat.class, player.connection.sendQueue.get(sent), "it asks the server for the statistics");
            assertFalse(map.isReady());
            map.drawScreen(0, 0, 0.0F);
            map.actionPerformed(button(map, 1));
            assertSame(map, game.currentScreen, "done waits for the statistics");

            // the server's statistics: the first achievement is taken, so the one after it can be
            new StatPacket(java.util.Collections.singletonMap(Achievements.openInventory, 1)).accept(player.connection);
            assertTrue(map.isReady());
            assertTrue(player.statWriter.has(Achievements.openInventory));
            assertTrue(player.statWriter.isUnlockable(Achievements.mineWood));
            assertEquals(0, player.statWriter.getLockedDepth(Achievements.mineWood), "no locked achievement before it");
            // the map with the pointer over the second achievement (its tooltip)
            int left = (map.width - 256) / 2 + 16;
            int top = (map.height - 202) / 2 + 17;
            map.drawScreen(left + 140, top + 100, 0.0F);

            map.actionPerformed(button(map, 1));
            assertSame(menu, game.currentScreen, "done goes back to the menu");
            game.displayGuiScreen(null);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }

    @Test
    void listFacadeDrawsEachRowThroughItsOwnDrawWithTheSharedTessellator() throws Exception {
        java.util.List<Integer> rows = new java.util.ArrayList<Integer>();
        // The list is 200 wide and 200 high, spans 32 to 168, and has rows 20 high; its padding is
        // overridden to 3.
        LayoutWidget list = new LayoutWidget(200, 200, 32, 168, 20) {
            public int getPadding() {
                return 3;
            }

            // Each row's draw records its index and checks that it got the default alignment, so
            // rows shows the order and number of draws.
            protected void drawAligned(int index, int x, int y, int height, Alignment alignment, int mouseX, int mouseY) {
                assertSame(Alignment.DEFAULT, alignment);
                rows.add(index);
            }
        };
        TestGame.start().addScheduledTask(() -> {
            // adjust is run on the loop's thread because drawing goes through the shared
            // tessellator.
            list.adjust(60, 50, 0.0F);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertEquals(java.util.Arrays.asList(0, 1, 2), rows);
        assertEquals(60, list.getDepth());
        assertEquals(50, list.getHeight());
        // 200 / 2 + 124 = 224.
        assertEquals(200 / 2 + 124, list.getOffset(), "the scroll bar right of the middle");
    }
}
