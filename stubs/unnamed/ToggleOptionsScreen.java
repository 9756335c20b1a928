package unnamed;

/** Stand-in for the base game's open-to-network screen (reached from the pause menu; escape goes back). */
public class ToggleOptionsScreen extends GuiScreen {
    final GuiScreen parent;

    public ToggleOptionsScreen(GuiScreen parent) { this.parent = parent; }
}
