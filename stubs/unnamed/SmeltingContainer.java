package unnamed;

/** Stand-in for the base game's furnace container (skeleton: the furnace inventory a player looks into). */
public class SmeltingContainer extends Container {
    private final Base furnace;

    public SmeltingContainer(Inventory playerInventory, Base furnace) {
        this.furnace = furnace;
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.furnace.isUsableByPlayer(player);
    }
}
