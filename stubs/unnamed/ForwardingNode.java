package unnamed;

/**
 * Stand-in for the base game's creative-window slot: one of the player's inventory slots shown at its own place in
 * the creative window's inventory tab; it holds the same inventory cell, and the slot's rules are the shown slot's.
 */
public class ForwardingNode extends Node2 {
    private final Node2 target;

    public ForwardingNode(CreativeInventoryScreen screen, Node2 target, int index) {
        super(target.inventory, target.getSlotIndex(), target.x, target.y);
        this.target = target;
        this.index = index;
    }

    public static Node2 getTarget(ForwardingNode slot) {
        return slot.target;
    }

    @Override
    public void onTake(PlayerEntity player, ItemStack stack) {
        this.target.onTake(player, stack);
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return this.target.canPlace(stack);
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        return this.target.getItemStackLimit(stack);
    }

    @Override
    public boolean canTakeStack(PlayerEntity player) {
        return this.target.canTakeStack(player);
    }
}
