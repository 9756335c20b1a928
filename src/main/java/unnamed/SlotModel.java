package unnamed;

import java.util.List;

/**
 * A panel whose header has a switch box for a module (the window): a click on the box toggles the module. Panels with
 * several modes (the radar) instead step to the next mode on each click.
 */
public class SlotModel extends DraggablePanel {

    public static final DrawHelper rectRenderer = Component2.drawHelper;
    /** How far the header is open (the switch shows while it is). */
    public float progress;
    /** The switch is on. */
    public boolean active;
    /** The switch takes no clicks. */
    public boolean locked;
    private AimModule window;
    protected int mode;
    private final int modes;

    public SlotModel(String title, String tooltip, List layout) {
        this(title, tooltip, layout, 0);
    }

    public SlotModel(String title, String tooltip, List layout, int modes) {
        super(title, tooltip, layout);
        this.modes = modes;
        this.locked = modes == 0;
    }

    public void setWindow(AimModule window) {
        this.window = window;
        this.locked = window == null;
    }

    private AbstractWidget box() {
        return Client.getInstance().config.registry.getComponent(this, SlotModel.class, AbstractWidget.class);
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        progress = collapseProgress;
        active = window != null ? window.enabled : mode != 0;
        super.draw(mouseX, mouseY);
        box().render(mouseX, mouseY);
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        if (!collapsed && box().isOver(mouseX, mouseY)) {
            dragging = false;
            if (window != null) {
                window.setEnabled(!window.enabled);
            } else {
                mode = (mode + 1) % modes;
            }
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

}
