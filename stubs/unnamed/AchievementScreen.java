package unnamed;

/** Stand-in for the base game's achievements screen as the pause menu opens it (MapScreen.java is that screen, not yet built). */
public class AchievementScreen extends GuiScreen {
    final GuiScreen parent;
    final GuiListener stats;

    public AchievementScreen(GuiScreen parent, GuiListener stats) { this.parent = parent; this.stats = stats; }
}
