package unnamed;

/** The second theme: its own module rows and name tags; the other parts as in the default theme. */
public class AlternateSerializer extends DefaultSerializer {

    @Override
    public Component2 create(Class type) {
        if (type == ActionHandler.class || type == TaskWidget.class) {
            return new KeybindRenderer();
        } else if (type == HiddenOverlayEffect.class) {
            return new NameTagRenderer2();
        }
        return super.create(type);
    }
}
