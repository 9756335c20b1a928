package unnamed;

/** Stand-in for the mod loader's mod-list screen, of which ContainerEntry is a button: it labels a mod's button with the mod's name. */
public class ModListScreen extends GuiScreen {
    /** The label of a mod's button (the compiler's accessor into the screen, under the name ContainerEntry calls). */
    static String access$000(ModListScreen screen, ModContainer mod) {
        return mod.getName();
    }
}
