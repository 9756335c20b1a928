/*
 * Refuses interaction to every player.
 */
package unnamed;

// Stand-in for the base game's bare container that a mob's private crafting grid reports to; no one can open it.
public class InventoryListener extends Container {
    public InventoryListener(Object owner) {
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return false;
    }
}
