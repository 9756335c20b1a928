package unnamed;

/** Stand-in for the base game's creative inventory as the inventory screen opens it in creative mode (CreativeInventoryScreen.java is that screen, not yet built). */
public class CreativeTabsScreen extends GuiContainer {
    public CreativeTabsScreen(PlayerEntity player) { super(player.inventoryContainer); }
}
