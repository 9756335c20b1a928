/*
 * Opens the beacon screen for a beacon at the player's position and walks it through a purchase:
 * effect buttons gated by pyramid level, choosing one, moving an emerald into the payment slot,
 * confirming, then cancelling a second opening. Button ids put the row above the low eight bits,
 * so 1 << 8 | 11 = 267 sits in row 1; -1 confirms and -2 cancels. The whole scenario runs on the
 * loop thread inside one scheduled task, awaited for up to ten seconds.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.PauseMenuTest.button;

/** The beacon screen in the running window, driven on the loop's thread as the window's events are. */
class BeaconScreenTest {

    static void click(GuiScreen screen, Button button) throws Exception {
        // Clicks two pixels inside the button's top-left corner, which lands on the button.
        screen.mouseClicked(button.xPosition + 2, button.yPosition + 2, 0);
    }

    @Test
    void beaconScreenChoosesEffectsByLevelAndSendsThemWithThePayment() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            ClientConfig player = game.player;
            BeaconTileEntity beacon = new BeaconTileEntity();
            beacon.setWorld(game.world);
            beacon.setPos(new BlockPos(player.posX, player.posY, player.posZ));
            beacon.setField(0, 2); // two pyramid levels, as the server reports them
            player.displayBase(beacon);
            BeaconGui screen = assertInstanceOf(BeaconGui.class, game.currentScreen);
            // The screen is updated and drawn once before its buttons are read.
            screen.updateScreen();
            screen.drawScreen(0, 0, 0.0F);
            Button speed = button(screen, 1);
            assertTrue(speed.enabled && button(screen, 1 << 8 | 11).enabled, "the first two rows are open to two levels");
            assertFalse(button(screen, 2 << 8 | 5).enabled);
            assertFalse(button(screen, -1).enabled, "nothing chosen, nothing paid");

            click(screen, speed);
            // Field 1 holds the chosen effect, here the id of the clicked button.
            assertEquals(1, beacon.getField(1));
            assertTrue(((ToggleButton2) button(screen, 1)).isToggled(), "the screen is laid out again with the choice shown");
            screen.updateScreen();
            assertFalse(button(screen, -1).enabled, "no payment yet");

            // The emerald goes into the first main inventory slot; picking it up from container
            // slot 28 and dropping it on slot 0 moves it into the beacon.
            player.inventory.mainInventory[0] = new ItemStack(Items.EMERALD);
            Node2 hotbar = player.openContainer.getSlot(28);
            Node2 payment = player.openContainer.getSlot(0);
            screen.mouseClicked(screen.guiLeft + hotbar.x + 2, screen.guiTop + hotbar.y + 2, 0);
            screen.mouseClicked(screen.guiLeft + payment.x + 2, screen.guiTop + payment.y + 2, 0);
            assertSame(Items.EMERALD, beacon.getStackInSlot(0).getItem());
            screen.updateScreen();
            assertTrue(button(screen, -1).enabled);
            // Drawn with the mouse over confirm, which exercises the hover path.
            screen.drawScreen(button(screen, -1).xPosition + 2, button(screen, -1).yPosition + 2, 0.0F);

            // The queue size is recorded so the packet that confirm sends is found at that index.
            int sent = player.connection.sendQueue.size();
            click(screen, button(screen, -1));
            assertInstanceOf(CustomPayload.class, player.connection.sendQueue.get(sent), "the choice goes to the server");
            assertNull(game.currentScreen);

            // Reopens the screen to check that cancel closes it.
            player.displayBase(beacon);
            click(game.currentScreen, button(game.currentScreen, -2));
            assertNull(game.currentScreen, "cancel closes it");
            return null;
        }).get(10, TimeUnit.SECONDS);
        // Checked outside the task, after the loop thread has finished.
        assertNull(TestGame.failure);
    }
}
