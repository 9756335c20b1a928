/*
 * Runs the running window's list screen, ConfirmDeleteScreen, over the live entry list in
 * Client.getGame().saveManager.worlds. Its buttons are used by index: 0 adds through
 * NameEntryScreen, 1 edits through PackDeleteScreen, 2 removes and 3 goes back to the parent. Each
 * onLoop block runs on the game loop, and the checks after it read the results. A second test
 * covers SubMenuScreen's back button and how ControlWidget passes mouse events on to its
 * WidgetOwner. TestGame.failure is checked last so that an error on the loop still fails the test.
 */
package unnamed;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.AccountsTest.type;
import static unnamed.ClickGuiTest.onLoop;
import static unnamed.PauseMenuTest.button;

/** The mod's second saved list in its list screen, and the mod's other small screen parts, in the running window. */
class SavedListTest {

    /** Selects a row of the list as a press on it does. */
    static void select(ConfirmDeleteScreen screen, int row) throws Exception {
        // Reads the screen's private buttonHandler by reflection and calls slotClicked with the
        // row, false, the screen's centre x and y = 40 + row * 36; row 0 gives y 40.
        java.lang.reflect.Field field = ConfirmDeleteScreen.class.getDeclaredField("buttonHandler");
        field.setAccessible(true);
        ((ButtonHandler) field.get(screen)).slotClicked(row, false, screen.width / 2, 40 + row * 36);
    }

    @Test
    void theListScreenAddsEditsAndRemovesEntries() throws Exception {
        Game game = TestGame.start();
        // The same list the screen edits, so the assertions after each onLoop see its changes.
        List<ResourcePackEntry> entries = Client.getGame().saveManager.worlds.getWorlds();
        GuiScreen parent = new GuiScreen();
        ConfirmDeleteScreen list = new ConfirmDeleteScreen(parent);
        onLoop(() -> {
            game.displayGuiScreen(list);
            list.drawScreen(0, 0, 0.0F);
            assertFalse(button(list, 1).enabled, "nothing selected: no edit");
            assertFalse(button(list, 2).enabled, "nothing selected: no remove");
            list.actionPerformed(button(list, 0));
            NameEntryScreen add = assertInstanceOf(NameEntryScreen.class, game.currentScreen);
            type(add, "one");
            // This click at height / 6 + 85 moves the typing to the second field: "one" went to
            // the name and the next text goes to the text.
            add.mouseClicked(add.width / 2, add.height / 6 + 85, 0);
            type(add, "text");
            add.drawScreen(0, 0, 0.0F);
            add.actionPerformed(button(add, 0));
            return null;
        });
        assertSame(list, game.currentScreen);
        assertEquals(1, entries.size());
        assertEquals("one", entries.get(0).name);
        assertEquals("text", entries.get(0).text);
        assertTrue(entries.get(0).enabled, "the box starts set");

        onLoop(() -> {
            list.drawScreen(0, 0, 0.0F);
            select(list, 0);
            assertSame(entries.get(0), list.selectedPack);
            assertTrue(button(list, 1).enabled);
            // With a row selected, button 1 is enabled and opens the edit screen for that entry.
            list.actionPerformed(button(list, 1));
            PackDeleteScreen edit = assertInstanceOf(PackDeleteScreen.class, game.currentScreen);
            type(edit, "!");
            edit.drawScreen(0, 0, 0.0F);
            // Return confirms the same way the button does; the typed "!" is added after the
            // existing name, giving "one!".
            edit.keyTyped('\r', Keyboard.KEY_RETURN);
            return null;
        });
        assertSame(list, game.currentScreen);
        assertEquals("one!", entries.get(0).name);
        assertEquals("text", entries.get(0).text);
        assertNull(list.selectedPack, "leaving the list drops the selection");

        onLoop(() -> {
            select(list, 0);
            // Remove deletes the selected entry at once, with no confirm screen, and the remove
            // button is disabled again now that nothing is selected.
            list.actionPerformed(button(list, 2));
            assertTrue(entries.isEmpty());
            assertFalse(button(list, 2).enabled);
            list.drawScreen(0, 0, 0.0F);
            list.actionPerformed(button(list, 3));
            return null;
        });
        assertSame(parent, game.currentScreen, "done goes back");
        onLoop(() -> {
            // Closing the screen leaves the window empty for the next test.
            game.displayGuiScreen(null);
            return null;
        });
        assertNull(TestGame.failure);
    }

    @Test
    void theInfoScreenGoesBackAndTheControlWidgetHandsItsEventsToItsOwner() throws Exception {
        Game game = TestGame.start();
        GuiScreen parent = new GuiScreen();
        List<String> events = new ArrayList<>();
        WidgetOwner owner = new WidgetOwner() {
            public void onClick(int x, int y) { events.add("click " + x); }
            public void onRelease(int x, int y) { events.add("release " + x); }
            public void onDrag(int x, int y) { events.add("drag " + x); }
            public int getHoverState(boolean hover) { return hover ? 0 : 1; }
        };
        onLoop(() -> {
            game.displayGuiScreen(new SubMenuScreen(parent));
            GuiScreen info = game.currentScreen;
            info.drawScreen(0, 0, 0.0F);
            info.actionPerformed(button(info, 0));
            assertSame(parent, game.currentScreen);

            // The widget takes up x 10 to 60 and y 10 to 30, so the point (20, 15) is inside it.
            ControlWidget widget = new ControlWidget(owner, 5, 10, 10, "", 50, 20);
            parent.buttonList.add(widget);
            parent.mouseClicked(20, 15, 0);
            parent.mouseReleased(20, 15, 0);
            // Drawing with the pointer at x 30 is reported to the owner as a drag.
            parent.drawScreen(30, 15, 0.0F);
            assertEquals(java.util.Arrays.asList("click 20", "release 20", "drag 30"), events);
            assertEquals(0, widget.getState(), "the owner gives the look: under the pointer, off");
            widget.setEnabled(false);
            // The same point is clicked once the widget is disabled; the event list stays at 3.
            parent.mouseClicked(20, 15, 0);
            assertEquals(3, events.size(), "a disabled widget takes no click");
            game.displayGuiScreen(null);
            return null;
        });
        assertNull(TestGame.failure);
    }
}
