package unnamed;

import client.event.bus.api.core.Listener;

class HotbarSwitchHandler extends Listener<Rotation> {
    final ContainerInventory owner;

    HotbarSwitchHandler(ContainerInventory owner) {
        this.owner = owner;
    }

    @Override
    public void handleEvent(Rotation event) {
        if (GameClient.game.currentScreen == null) {
            owner.selectedCount = owner.countMatchingItems();
            float playerHealth = GameClient.getPlayer().getHealth();
            if (owner.selectedCount > 0) {
                owner.selectedSlot = -1;
                // Find suitable item matching target
                int targetMinSlot = -1;
                if (playerHealth <= 14.0f) {
                    for (int i = 0; i < 9; i++) {
                        ItemStack hotbarItem = GameClient.getPlayer().inventory.getStack(i);
                        if (hotbarItem != null && Item.getId(hotbarItem.getItem()) == owner.targetItemId) {
                            targetMinSlot = i;
                            break;
                        }
                    }
                    if (targetMinSlot == -1) {
                        owner.refillHotbar();
                        return;
                    }
                    owner.selectedSlot = GameClient.getPlayer().inventory.currentSlot;
                    GameClient.getPlayer().inventory.currentSlot = targetMinSlot;
                    GameClient.game.controller.useItem(
                            GameClient.getPlayer(),
                            GameClient.game.world,
                            GameClient.getPlayer().inventory.getStack(targetMinSlot));
                } else {
                    for (int i = 0; i < 9; i++) {
                        ItemStack hotbarItem = GameClient.getPlayer().inventory.getStack(i);
                        if (hotbarItem == null) {
                            targetMinSlot = i;
                            break;
                        }
                    }
                    if (targetMinSlot != -1) {
                        owner.refillHotbar();
                    }
                }
            }
        }
    }
}
