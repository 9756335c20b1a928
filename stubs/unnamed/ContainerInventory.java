package unnamed;

/**
 * Stand-in for the base game's dispenser container: the dispenser's nine slots (3x3) over the player's inventory and
 * hotbar; a quick move sends a stack from the dispenser to the player or back.
 */
public class ContainerInventory extends Container {
    private final Base dispenser;

    public ContainerInventory(Inventory playerInventory, Base dispenser) {
        this.dispenser = dispenser;
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                this.addSlot(new Node2(dispenser, column + row * 3, 62 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Node2(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Node2(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.dispenser.isUsableByPlayer(player);
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        Node2 slot = this.getSlot(index);
        if (slot == null || !slot.hasStack()) {
            return null;
        }
        ItemStack stack = slot.getStack();
        ItemStack before = stack.copy();
        // Both directions fill the target slots from the lowest index up; when moving out of the
        // dispenser, the base game's dispenser container fills the player's slots from the end,
        // hotbar first.
        if (index < 9 ? !this.merge(stack, 9, 45) : !this.merge(stack, 0, 9)) {
            return null;
        }
        slot.putStack(stack.count == 0 ? null : stack);
        return before;
    }

    /** Moves as much of the stack as fits into the slots from..to: onto equal stacks first, then into empty ones. */
    private boolean merge(ItemStack stack, int from, int to) {
        int start = stack.count;
        for (int i = from; i < to && stack.count > 0; ++i) {
            ItemStack there = this.getSlot(i).getStack();
            if (there != null && there.getItem() == stack.getItem() && there.getMetadata() == stack.getMetadata() && ItemStack.areTagsEqual(there, stack)) {
                int moved = Math.min(stack.count, stack.getMaxStackSize() - there.count);
                if (moved > 0) {
                    there.count += moved;
                    stack.count -= moved;
                    this.getSlot(i).onSlotChanged();
                }
            }
        }
        for (int i = from; i < to && stack.count > 0; ++i) {
            Node2 slot = this.getSlot(i);
            if (!slot.hasStack() && slot.canPlace(stack)) {
                slot.putStack(stack.split(stack.count));
            }
        }
        return stack.count < start;
    }
}
