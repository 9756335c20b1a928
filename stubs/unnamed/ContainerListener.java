package unnamed;

import java.util.List;

// Stand-in for the base game's container listener (the player who watches a menu).
public interface ContainerListener {
    void updateCraftingInventory(Container container, List stacks);

    void sendSlotContents(Container container, int slot, ItemStack stack);

    void sendProgressBarUpdate(Container container, int id, int value);

    /** All of a window's properties at once (furnace times, brewing time ...). */
    default void sendAllWindowProperties(Container container, Base inventory) {
    }
}
