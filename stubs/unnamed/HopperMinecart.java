package unnamed;

import java.util.List;

/** Stand-in for the base game's hopper minecart: 5 slots; while not blocked it takes in item entities it touches. */
public class HopperMinecart extends AbstractInventoryEntity {
    private boolean blocked;

    public HopperMinecart(World2 world) { super(world); }
    public HopperMinecart(World2 world, double x, double y, double z) { super(world, x, y, z); }

    @Override
    public MinecartType getMinecartType() { return MinecartType.HOPPER; }

    @Override
    public int getSize() { return 5; }

    @Override
    public void onActivatorRailPass(int x, int y, int z, boolean powered) { this.blocked = powered; }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Every touching item entity is taken each tick, while the base game's hopper minecart
        // waits between transfers and also pulls from an inventory above it.
        if (!this.world.isRemote && this.isAlive() && !this.blocked) {
            List list = this.world.getEntitiesWithinAABB(ItemPickup.class, this.getBoundingBox().expand(0.25, 0.0, 0.25));
            for (Object o : list) {
                ItemPickup item = (ItemPickup) o;
                if (item.isAlive()) this.collect(item);
            }
        }
    }

    @Override
    public Container createContainer(Inventory inventory, PlayerEntity player) {
        Container menu = new Container() {
            @Override
            public boolean canInteractWith(PlayerEntity p) { return HopperMinecart.this.isUsableByPlayer(p); }
        };
        for (int i = 0; i < this.getSize(); ++i) menu.addSlot(new Node2(this, i, 44 + i * 18, 20));
        return menu;
    }

    private void collect(ItemPickup item) {
        ItemStack stack = item.getStack();
        for (int i = 0; i < this.getSize() && stack.count > 0; ++i) {
            ItemStack slot = this.getStackInSlot(i);
            if (slot == null) {
                this.setInventorySlotContents(i, stack.copy());
                stack.count = 0;
            } else if (slot.getItem() == stack.getItem() && slot.getDamage() == stack.getDamage() && slot.count < slot.getMaxStackSize()) {
                int moved = Math.min(stack.count, slot.getMaxStackSize() - slot.count);
                slot.count += moved;
                stack.count -= moved;
            }
        }
        if (stack.count <= 0) item.setDead();
    }
}
