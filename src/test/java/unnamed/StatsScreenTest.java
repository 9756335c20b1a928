/*
 * Opens the statistics screen in a running game through the pause menu and checks its item panel,
 * all within one task on the loop thread. Use and craft stats are recorded first through the
 * player's statWriter, so the screen has two item rows to show and sort. Private panels are read
 * with MenuScreensTest.field.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.PauseMenuTest.button;
import static unnamed.MenuScreensTest.field;

/** The statistics screen in the running window, opened from the pause menu on the loop's thread. */
class StatsScreenTest {

    @Test
    void pauseMenuOpensTheStatisticsWhoseItemListSortsByItsColumns() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            ClientConfig player = game.player;
            int shears = Item.getId(Items.SHEARS);
            int diamond = Item.getId(Items.DIAMOND);
            player.statWriter.onStatChanged(player, Effects.useStats[shears], 3);
            player.statWriter.onStatChanged(player, Effects.useStats[diamond], 5);
            player.statWriter.onStatChanged(player, Effects.craftStats[shears], 1);
            // The queue size is noted so that the request sent on opening is found at exactly this
            // index, past anything queued earlier.
            int sent = player.connection.sendQueue.size();

            // Escape brings up the pause menu; its button 6 opens the statistics.
            game.onKeyPressed(org.lwjgl.input.Keyboard.KEY_ESCAPE);
            PauseMenuScreen menu = (PauseMenuScreen) game.currentScreen;
            menu.mouseClicked(button(menu, 6).xPosition + 2, button(menu, 6).yPosition + 2, 0);
            ContainerScreen stats = assertInstanceOf(ContainerScreen.class, game.currentScreen);
            assertInstanceOf(MessageChat.class, player.connection.sendQueue.get(sent), "the screen asks the server for the statistics");
            // The screen is ready at once, so drawing it already lays out the panel buttons
            // checked next.
            assertTrue(stats.isReady());
            stats.drawScreen(0, 0, 0.0F);

            assertTrue(button(stats, 2).enabled, "items have been used: the item list can be shown");
            assertFalse(button(stats, 3).enabled, "no block list rows");
            stats.mouseClicked(button(stats, 2).xPosition + 2, button(stats, 2).yPosition + 2, 0);
            ItemFilterTab items = (ItemFilterTab) field(stats, "itemFilterPanel");
            assertSame(items, field(stats, "currentPanel"));
            assertEquals(2, items.entries.size(), "one row per item with a count");
            stats.drawScreen(0, 0, 0.0F);

            // The first sort on column 2 puts diamond, used 5 times, ahead of shears, used 3
            // times. Sorting the same column again reverses the order.
            items.sortByColumn(2);
            assertSame(Items.DIAMOND, ((Slot) items.entries.get(0)).getItem(), "most used first");
            items.sortByColumn(2);
            assertSame(Items.SHEARS, ((Slot) items.entries.get(0)).getItem(), "then fewest first");
            // Column 1 orders by crafting: shears has 1 and diamond has none, so shears leads.
            items.sortByColumn(1);
            assertSame(Items.SHEARS, ((Slot) items.entries.get(0)).getItem(), "only the shears were crafted");

            // Button 0 closes the statistics and shows the pause menu instance it came from.
            stats.mouseClicked(button(stats, 0).xPosition + 2, button(stats, 0).yPosition + 2, 0);
            assertSame(menu, game.currentScreen, "done goes back to the menu");
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }
}
