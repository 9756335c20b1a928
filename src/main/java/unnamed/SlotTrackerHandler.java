package unnamed;

import core.event.bus.api.types.EventHandler;

/** Auto splash potion, after the movement was sent: throws the selected potion and selects the slot used before. */
class SlotTrackerHandler extends EventHandler<PlayerEvent> {

    final SlotTracker owner;

    SlotTrackerHandler(SlotTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(PlayerEvent event) {
        if (owner.cooldown > 0) {
            ClientConfig player = GameClient.getPlayer();
            GameClient.game.controller.useItem(player, GameClient.game.world, player.inventory.getCurrentItem());
            player.inventory.currentItem = owner.prevIndex;
            owner.cooldown = 0;
        }
    }
}
