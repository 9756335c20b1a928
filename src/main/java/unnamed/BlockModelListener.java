package unnamed;

import java.util.List;

/**
 * Forwards placed items of a container to the renderer's item renderer.
 */
public class BlockModelListener implements ContainerListener {

    private final Game renderer;

    /**
     * Create a new instance.
     * @param renderer the renderer
     */
    public BlockModelListener(Game renderer) {
        this.renderer = renderer;
    }

    @Override
    public void updateCraftingInventory(Container container, List list) {

    }

    @Override
    public void sendSlotContents(Container container, int place1, ItemStack stack) {
        this.renderer.playerController.sendSlotPacket(stack, place1);
    }

    @Override
    public void sendProgressBarUpdate(Container container, int place, int id) {

    }

    @Override
    public void sendAllWindowProperties(Container container, Base target) {

    }
    
}
