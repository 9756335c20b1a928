package unnamed;

/** Stand-in for the base game's dispenser block entity: nine slots of stacks. */
public class DispenserBlockEntity extends BlockEntity2 implements Base {
    private final ItemStack[] stacks = new ItemStack[9];

    public int getSize() { return this.stacks.length; }
    public ItemStack getStackInSlot(int index) { return this.stacks[index]; }
    public void setInventorySlotContents(int index, ItemStack stack) { this.stacks[index] = stack; }
    public ItemStack removeStackFromSlot(int index) { ItemStack s = this.stacks[index]; this.stacks[index] = null; return s; }
    public ItemStack decrStackSize(int index, int count) {
        ItemStack s = this.stacks[index];
        if (s == null) return null;
        if (s.count <= count) { this.stacks[index] = null; return s; }
        return s.split(count);
    }
    public int getInventoryStackLimit() { return 64; }
    public String getName() { return ""; }
    /**
     * Always false, so a name given to the dispenser is lost; the base game reports a custom name
     * whenever one is set.
     */
    public boolean hasCustomName() { return false; }
}
