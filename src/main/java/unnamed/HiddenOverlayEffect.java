package unnamed;

/**
 * The name-tags module: its options are players (1), other creatures (2), health (3), display names (4), the viewing
 * angle within which tags grow with distance (5, degrees) and armour (6).
 */
public class HiddenOverlayEffect extends ThemedModule<RenderContext> {

    public HiddenOverlayEffect() {
        super(RenderContext.class, -1);
        for (int i = 0; i <= 4; i++) {
            children.add(new AimModule("", "", 0));
        }
        children.add(new SpeedEffect("", "", 30.0D, 1, 180));
        children.add(new AimModule("", "", 0));
        getChild(AimModule.class, 1).setEnabled(true);
    }
}
