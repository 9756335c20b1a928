package unnamed;

/** Stand-in for the base game's statistics screen as the pause menu opens it (ContainerScreen.java is that screen, not yet built). */
public class StatsScreen extends GuiScreen {
    final GuiScreen parent;
    final GuiListener stats;

    public StatsScreen(GuiScreen parent, GuiListener stats) { this.parent = parent; this.stats = stats; }
}
