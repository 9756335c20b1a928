package unnamed;

// Stand-in for the base game's crafting-table menu: 3x3 grid, result slot, player inventory.
public class WorkbenchContainer extends Container {
    public CraftingInventory craftMatrix = new CraftingInventory(this, 3, 3);
    public Base craftResult = new CraftResultContainer();
    private final World2 world;
    private final BlockPos pos;

    public WorkbenchContainer(Inventory playerInventory, World2 world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
        this.addSlot(new AchievementSlot(playerInventory.player, this.craftMatrix, this.craftResult, 0, 124, 35));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                this.addSlot(new Node2(this.craftMatrix, j + i * 3, 30 + j * 18, 17 + i * 18));
            }
        }
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Node2(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Node2(playerInventory, i, 8 + i * 18, 142));
        }
        this.onCraftMatrixChanged(this.craftMatrix);
    }

    @Override
    public void onCraftMatrixChanged(Base inventory) {
        this.craftResult.setInventorySlotContents(0, RecipeRegistry.getInstance().findResult(this.craftMatrix, this.world));
    }

    @Override
    public void onContainerClosed(PlayerEntity player) {
        super.onContainerClosed(player);
        if (!this.world.isRemote) {
            for (int i = 0; i < 9; ++i) {
                ItemStack stack = this.craftMatrix.removeStackFromSlot(i);
                if (stack != null) {
                    player.dropItem(stack, false);
                }
            }
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.world.getBlockState(this.pos).getBlock() == Blocks.CRAFTING_TABLE
                && player.getDistanceSq(this.pos.getX() + 0.5D, this.pos.getY() + 0.5D, this.pos.getZ() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        ItemStack copy = null;
        Node2 slot = (Node2) this.inventorySlots.get(index);
        if (slot != null && slot.hasStack()) {
            ItemStack stack = slot.getStack();
            copy = stack.copy();
            if (index == 0) {
                if (!this.mergeItemStack(stack, 10, 46, true)) {
                    return null;
                }
                slot.onSlotChange(stack, copy);
            } else if (index >= 10 && index < 37) {
                if (!this.mergeItemStack(stack, 37, 46, false)) {
                    return null;
                }
            } else if (index >= 37 && index < 46) {
                if (!this.mergeItemStack(stack, 10, 37, false)) {
                    return null;
                }
            } else if (!this.mergeItemStack(stack, 10, 46, false)) {
                return null;
            }
            if (stack.count == 0) {
                slot.putStack(null);
            } else {
                slot.onSlotChanged();
            }
            if (stack.count == copy.count) {
                return null;
            }
            slot.onTake(player, stack);
        }
        return copy;
    }
}
