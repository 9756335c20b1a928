package unnamed;

import core.event.bus.api.types.EventHandler;

/**
 * Auto splash potion, before the movement is sent: when no screen is open, the player's health is at or below the
 * module's option 0 (percent of its maximum) and option 1 ms passed since the last throw, a splash healing potion of
 * the hotbar is selected and the player is sent looking straight down; with none in the hotbar, one is moved there.
 */
class SlotTrackerListener extends EventHandler<Rotation> {

    final SlotTracker owner;

    SlotTrackerListener(SlotTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
        ClientConfig player = GameClient.getPlayer();
        if (GameClient.game.currentScreen != null || owner.cooldown > 0
                || player.getHealth() > player.getMaxHealth() * owner.getChild(SpeedEffect.class, 0).value / 100.0D
                || Clock.now() - owner.lastTime < owner.getChild(SpeedEffect.class, 1).value) {
            return;
        }
        for (int slot = 36; slot < 45; slot++) {
            if (owner.matches(player.inventoryContainer.getSlot(slot).getStack())) {
                owner.prevIndex = player.inventory.currentItem;
                player.inventory.currentItem = slot - 36;
                event.y = 90.0F;
                owner.cooldown = 1;
                owner.lastTime = Clock.now();
                return;
            }
        }
        owner.updateSlots();
    }
}
