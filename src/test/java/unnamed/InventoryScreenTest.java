package unnamed;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/** The player's inventory screen in the running window, driven on the loop's thread as the window's events are. */
class InventoryScreenTest {

    @Test
    void inventoryKeyOpensTheScreenWhoseClicksMoveItemsAndWhichMakesRoomForEffects() throws Exception {
        Game game = TestGame.start();
        game.addScheduledTask(() -> {
            ClientConfig player = game.player;
            player.inventory.mainInventory[0] = new ItemStack(Items.SHEARS);
            game.onKeyPressed(game.gameSettings.keyBindInventory.keyCode);
            EntityPreviewScreen screen = assertInstanceOf(EntityPreviewScreen.class, game.currentScreen);
            assertSame(player.inventoryContainer, player.openContainer);
            assertEquals((screen.width - 176) / 2, screen.guiLeft, "no effects: the window in the middle");
            screen.drawScreen(0, 0, 0.0F);

            // the first hotbar slot (container slot 36) to the first row of the inventory (slot 9)
            Node2 from = player.inventoryContainer.getSlot(36);
            Node2 to = player.inventoryContainer.getSlot(9);
            screen.mouseClicked(screen.guiLeft + from.x + 2, screen.guiTop + from.y + 2, 0);
            assertSame(Items.SHEARS, player.inventory.getItemStack().getItem(), "picked up");
            screen.drawScreen(0, 0, 0.0F);
            screen.mouseClicked(screen.guiLeft + to.x + 2, screen.guiTop + to.y + 2, 0);
            assertNull(player.inventory.getItemStack());
            assertNull(player.inventory.mainInventory[0]);
            assertSame(Items.SHEARS, player.inventory.mainInventory[9].getItem());

            // with an effect on the player the window moves right and the effect list is drawn beside it
            player.addPotionEffect(new StatusEffectInstance(1, 200, 1));
            screen.tick();
            assertEquals(160 + (screen.width - 176 - 200) / 2, screen.guiLeft);
            screen.drawScreen(0, 0, 0.0F);

            // the player's figure, drawn where the screen's own matrices put it
            assertTrue(EntityModelDrawTest.draw(() -> {
                game.entityRenderer.setupOverlayRendering();
                EntityPreviewScreen.drawEntityPreview(screen.width / 2, screen.height / 2, 30, 0.0F, 0.0F, player);
            }) > 0);

            screen.keyTyped('e', Keyboard.KEY_E);
            assertNull(game.currentScreen, "the inventory key closes it again");
            return null;
        }).get(10, TimeUnit.SECONDS);
        assertNull(TestGame.failure);
    }
}
