package unnamed;

// Stand-in for the base game's inventory-change listener interface (the horse listens to its chest).
public interface Tameable {
    void onInventoryChanged(Inventory2 inventory);
}
