package unnamed;

// Stand-in for the base game's anvil input inventory: every change re-runs the menu's result.
public class AnvilInputContainer extends Inventory2 {
    private final Container container;

    public AnvilInputContainer(Container container, String title, boolean customName, int slotCount) {
        super(title, customName, slotCount);
        this.container = container;
    }

    @Override
    public void markDirty() {
        super.markDirty();
        this.container.onCraftMatrixChanged(this);
    }
}
