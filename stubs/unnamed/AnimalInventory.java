package unnamed;

// Stand-in for the base game's animal chest: a named basic inventory of the given size.
public class AnimalInventory extends Inventory2 {
    public AnimalInventory(String title, int slotCount) {
        super(title, false, slotCount);
    }

    public AnimalInventory(ChatComponent title, int slotCount) {
        super(title, slotCount);
    }
}
