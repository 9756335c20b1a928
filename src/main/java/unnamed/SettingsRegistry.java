package unnamed;

/** The HUD module: its options are the list of modules that are on (1), the watermark (2), the coordinates (3) and the debug line (4). */
public class SettingsRegistry extends ThemedModule<OverlayContext> {

    public SettingsRegistry() {
        super(OverlayContext.class, -1);
        for (int i = 0; i <= 4; i++) {
            children.add(new AimModule("", "", 0));
        }
    }
}
