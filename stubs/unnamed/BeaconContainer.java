package unnamed;

/** Stand-in for the base game's beacon container: the payment slot (one ingot, emerald or diamond) over the player's inventory and hotbar. */
public class BeaconContainer extends Container {
    private final Base beacon;

    public BeaconContainer(Inventory playerInventory, Base beacon) {
        this.beacon = beacon;
        this.addSlot(new Node2(beacon, 0, 136, 110) {
            @Override
            public boolean canPlace(ItemStack stack) {
                return stack != null && beacon.isItemValidForSlot(0, stack);
            }
        });
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Node2(playerInventory, column + row * 9 + 9, 36 + column * 18, 137 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Node2(playerInventory, column, 36 + column * 18, 195));
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.beacon.isUsableByPlayer(player);
    }
}
