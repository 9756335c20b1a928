package unnamed;

// Stand-in for the base game's brewing stand menu: three bottle slots, the ingredient slot, then the player inventory.
public class BrewingStandMenu extends Container {
    private final Base stand;

    public BrewingStandMenu(Inventory playerInventory, Base stand) {
        this.stand = stand;
        this.addSlot(new Node2(stand, 0, 56, 46));
        this.addSlot(new Node2(stand, 1, 79, 53));
        this.addSlot(new Node2(stand, 2, 102, 46));
        this.addSlot(new Node2(stand, 3, 79, 17));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Node2(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Node2(playerInventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public void updateProgressBar(int id, int value) {
        this.stand.setField(id, value);
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.stand.isUsableByPlayer(player);
    }
}
