package unnamed;

// Stand-in for the base game's GUI-opening object (a placed block that builds its menu).
public interface PlacedRef {
    /** The object's plain name (the base game's getName; null for a crafting table). */
    String getName();

    boolean isDisabled();

    ChatComponent createTitle();

    Container createContainer(Inventory inventory, PlayerEntity player);

    String getCategory();
}
