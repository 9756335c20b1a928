package unnamed;

// Stand-in for the base game's crafting grid: width x height stacks; changes notify the menu.
public class CraftingInventory extends Inventory2 {
    private final int width;
    private final int height;
    private final Container container;

    public CraftingInventory(Container container, int width, int height) {
        super("", false, width * height);
        this.container = container;
        this.width = width;
        this.height = height;
    }

    public ItemStack getStackInRowAndColumn(int row, int column) {
        return row >= 0 && row < this.width && column >= 0 && column <= this.height ? this.getStackInSlot(row + column * this.width) : null;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public void markDirty() {
        // The base game's grid notifies the menu when a slot is set or reduced, and its markDirty
        // does nothing.
        if (this.container != null) {
            this.container.onCraftMatrixChanged(this);
        }
    }
}
