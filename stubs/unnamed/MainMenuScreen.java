package unnamed;

/** Stand-in for the base game's title screen (shown after leaving a world). */
public class MainMenuScreen extends GuiScreen {
}
