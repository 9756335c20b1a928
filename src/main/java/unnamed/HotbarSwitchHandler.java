/*
 * On each Rotation event while no screen is open, asks the owning module to count matching items.
 * If any exist and health is at or below 14, it switches the held hotbar slot to the first slot
 * holding the target item and uses that item. If no hotbar slot holds the item, or if health is
 * above 14 and some hotbar slot is empty, it asks the owner to refill the hotbar. Where items
 * exist, owner.selectedSlot is set to -1 on each pass and later set to the slot held before a
 * switch.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class HotbarSwitchHandler extends EventHandler<Rotation> {
    final AutoHealModule owner;

    HotbarSwitchHandler(AutoHealModule owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
        if (GameClient.game.currentScreen == null) {
            owner.selectedCount = owner.countMatchingItems();
            float playerHealth = GameClient.getPlayer().getHealth();
            if (owner.selectedCount > 0) {
                owner.selectedSlot = -1;
                // Find suitable item matching target
                int targetMinSlot = -1;
                // At health 14.0 the item is used; at 14.5 the else branch only looks for an empty
                // hotbar slot.
                if (playerHealth <= 14.0f) {
                    for (int i = 0; i < 9; i++) {
                        ItemStack hotbarItem = GameClient.getPlayer().inventory.getStackInSlot(i);
                        if (hotbarItem != null && Item.getId(hotbarItem.getItem()) == owner.targetItemId) {
                            targetMinSlot = i;
                            break;
                        }
                    }
                    if (targetMinSlot == -1) {
                        owner.refillHotbar();
                        return;
                    }
                    // The previously held slot is saved before currentItem is overwritten.
                    owner.selectedSlot = GameClient.getPlayer().inventory.currentItem;
                    GameClient.getPlayer().inventory.currentItem = targetMinSlot;
                    GameClient.game.controller.useItem(
                            GameClient.getPlayer(),
                            GameClient.game.world,
                            GameClient.getPlayer().inventory.getStackInSlot(targetMinSlot));
                } else {
                    for (int i = 0; i < 9; i++) {
                        ItemStack hotbarItem = GameClient.getPlayer().inventory.getStackInSlot(i);
                        if (hotbarItem == null) {
                            targetMinSlot = i;
                            break;
                        }
                    }
                    // A refill is requested only when at least one of the nine hotbar slots is
                    // empty.
                    if (targetMinSlot != -1) {
                        owner.refillHotbar();
                    }
                }
            }
        }
    }
}
