/*
 * Keeps 27 stacks in an array; reports RIDEABLE, where the base game's chest minecart reports its
 * chest type.
 */
package unnamed;

/** Stand-in for the base game's chest minecart: a minecart holding 27 stacks. */
public class ChestMinecart extends AbstractMinecart implements Base {
    private final ItemStack[] stacks = new ItemStack[27];

    public ChestMinecart(World2 world) { super(world); }
    public ChestMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    @Override
    public MinecartType getMinecartType() { return MinecartType.RIDEABLE; }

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
    public void markDirty() { }
    public String getName() { return ""; }
    public boolean hasCustomName() { return false; }
}
