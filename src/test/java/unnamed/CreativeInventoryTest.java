/*
 * Drives the creative inventory screen inside the running game from TestGame.start. Each test body
 * is posted with addScheduledTask, so it runs on the game loop's thread, and the test waits up to
 * ten seconds for it to finish. Clicks are given as screen coordinates offset from guiLeft and
 * guiTop, and key presses as a character plus its key code. Each body switches back to survival
 * before it returns, and afterwards the test checks that TestGame.failure is still null.
 */
package unnamed;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The creative inventory in the running window, driven on the loop's thread as the window's events are. */
class CreativeInventoryTest {

    @Test
    void inventoryKeyInCreativeOpensTheTabsWhoseListGivesStacksToTheHotbar() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            ClientConfig player = game.player;
            game.playerController.setGameType(InteractionMode.CREATIVE);
            // Pressing the inventory key in creative must open CreativeInventoryScreen, with its
            // container set as the player's open container.
            game.onKeyPressed(game.gameSettings.keyBindInventory.keyCode);
            CreativeInventoryScreen screen = assertInstanceOf(CreativeInventoryScreen.class, game.currentScreen);
            assertSame(screen.inventorySlots, player.openContainer);
            screen.drawScreen(0, 0, 0.0F);

            // the building-blocks tab fills the window's cells from its list
            CreativeContainer container = (CreativeContainer) screen.inventorySlots;
            // The building-blocks tab is selected on opening, and its first cell shows the first
            // stack in searchResults.
            assertEquals(CreativeTab.BUILDING_BLOCKS.getId(), screen.getSelectedTab());
            // Each click lands two pixels inside the slot's top-left corner, that is, guiLeft or
            // guiTop plus the slot's own position plus 2.
            Node2 cell = container.getSlot(0);
            Item listed = ((ItemStack) container.searchResults.get(0)).getItem();
            assertSame(listed, cell.getStack().getItem());

            // a click on a cell holds a copy of its stack, a click on the first hotbar slot puts it there
            screen.mouseClicked(screen.guiLeft + cell.x + 2, screen.guiTop + cell.y + 2, 0);
            assertSame(listed, player.inventory.getItemStack().getItem());
            assertSame(listed, cell.getStack().getItem(), "the list keeps its stack");
            // The queue's size is noted so the packet from the next click is found at exactly that
            // index.
            int sent = player.connection.sendQueue.size();
            // Menu slot 45 is the first hotbar cell; the packet numbers that slot 36 in the
            // inventory's own count.
            Node2 hotbar = container.getSlot(45);
            screen.mouseClicked(screen.guiLeft + hotbar.x + 2, screen.guiTop + hotbar.y + 2, 0);
            assertNull(player.inventory.getItemStack());
            assertSame(listed, player.inventory.mainInventory[0].getItem());
            CreativeSlotPacket told = (CreativeSlotPacket) player.connection.sendQueue.get(sent);
            assertEquals(36, told.getSlot(), "the server is told of the hotbar slot as the inventory numbers it");

            // the inventory tab (bottom row, last column) shows the player's own slots
            int tabX = screen.guiLeft + 195 - 28 + 2 + 10;
            // Both tabs in the last column share this x; the bottom row is 136 below guiTop, the
            // top row 32 above it, and 10 pixels moves inside the tab.
            int tabY = screen.guiTop + 136 + 10;
            // A tab changes on a press followed by a release at the same point, so both are sent.
            screen.mouseClicked(tabX, tabY, 0);
            screen.mouseReleased(tabX, tabY, 0);
            assertEquals(CreativeTab.INVENTORY.getId(), screen.getSelectedTab());
            // In the inventory tab, menu slot 36 is a ForwardingNode that shows hotbar slot 0,
            // which holds the item placed earlier.
            assertInstanceOf(ForwardingNode.class, container.getSlot(36));
            assertSame(listed, container.getSlot(36).getStack().getItem(), "the hotbar's first slot");
            screen.drawScreen(0, 0, 0.0F);

            // Typing E closes the screen, leaving currentScreen null.
            screen.keyTyped('e', Keyboard.KEY_E);
            assertNull(game.currentScreen);
            game.playerController.setGameType(InteractionMode.SURVIVAL);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }

    @Test
    void searchTabTakesTheTypedTextAndFiltersTheList() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            // The test loads a world when no player exists yet, so it can run without the other
            // test having run first.
            if (game.player == null) {
                game.loadWorld(1L);
            }
            game.playerController.setGameType(InteractionMode.CREATIVE);
            game.onKeyPressed(game.gameSettings.keyBindInventory.keyCode);
            CreativeInventoryScreen screen = (CreativeInventoryScreen) game.currentScreen;
            // the search tab: top row, last column
            int tabX = screen.guiLeft + 195 - 28 + 2 + 10;
            int tabY = screen.guiTop - 32 + 10;
            screen.mouseClicked(tabX, tabY, 0);
            screen.mouseReleased(tabX, tabY, 0);
            assertEquals(CreativeTab.SEARCH.getId(), screen.getSelectedTab());
            CreativeContainer container = (CreativeContainer) screen.inventorySlots;
            // With nothing typed, the search list holds every item.
            assertFalse(container.searchResults.isEmpty(), "nothing typed: every item");
            screen.keyTyped('z', Keyboard.KEY_Z);
            screen.keyTyped('q', Keyboard.KEY_Q);
            screen.drawScreen(0, 0, 0.0F);
            // The typed zq is read back from the screen's searchField, and no item matches it, so
            // the list empties.
            assertEquals("zq", ((GuiTextField) MenuScreensTest.field(screen, "searchField")).getText());
            assertTrue(container.searchResults.isEmpty(), "no item's lines hold the text");

            // Going back to the first tab in the top row and pressing Escape closes the screen,
            // which the test checks after the task returns.
            int blocksX = screen.guiLeft + 10;
            screen.mouseClicked(blocksX, tabY, 0);
            screen.mouseReleased(blocksX, tabY, 0);
            screen.keyTyped((char) 27, Keyboard.KEY_ESCAPE);
            game.playerController.setGameType(InteractionMode.SURVIVAL);
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
        assertNull(game.currentScreen);
    }
}
