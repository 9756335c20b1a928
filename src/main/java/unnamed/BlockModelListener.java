package unnamed;

import java.util.List;

/**
 * Forwards placed items of a container to the renderer's item renderer.
 */
public class BlockModelListener implements ContainerListener {

    private final Game client;

    /**
     * Create a new instance.
     * @param client the game client
     */
    public BlockModelListener(Game client) {
        this.client = client;
    }

    @Override
    public void updateCraftingInventory(Container container, List list) {

    }

    @Override
    public void sendSlotContents(Container container, int slotId, ItemStack stack) {
        this.client.playerController.sendSlotPacket(stack, slotId);
    }

    @Override
    public void sendProgressBarUpdate(Container container, int place, int id) {

    }

    @Override
    public void sendAllWindowProperties(Container container, Base target) {

    }
    
}
