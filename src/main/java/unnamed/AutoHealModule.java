package unnamed;

/**
 * Auto heal: while it is on and no screen is open, a player at 14 health or less switches to a healing item (the
 * stew) in the hotbar and uses it; when the hotbar has none, or has a free slot while healthy, one is moved from the
 * inventory into the hotbar.
 */
public class AutoHealModule extends ListeningComponent {

    /** The number of healing items in the inventory at the last tick. */
    public int selectedCount;
    /** The hotbar slot selected before the healing item was (-1 when none was switched). */
    public int selectedSlot = -1;
    /** The game's item id of the healing item (282, the mushroom stew). */
    public int targetItemId = 282;

    public AutoHealModule() {
        super("", "", 0, 0xFF5555);
        listeners.add(new HotbarSwitchHandler(this));
    }

    /** The healing items in the player's inventory (all 36 slots). */
    public int countMatchingItems() {
        int count = 0;
        for (ItemStack stack : GameClient.getPlayer().inventory.mainInventory) {
            if (stack != null && Item.getId(stack.getItem()) == targetItemId) {
                count++;
            }
        }
        return count;
    }

    /** Moves the first healing item of the inventory's main part (container slots 9-35) into the hotbar. */
    public void refillHotbar() {
        ClientConfig player = GameClient.getPlayer();
        for (int slot = 9; slot < 36; slot++) {
            ItemStack stack = player.inventoryContainer.getSlot(slot).getStack();
            if (stack != null && Item.getId(stack.getItem()) == targetItemId) {
                GameClient.game.controller.windowClick(player.inventoryContainer.windowId, slot, 0, 1, player);
                return;
            }
        }
    }
}
