/*
 * Wraps a button so that its WidgetOwner receives clicks, releases and drags and also supplies the
 * hover state. The widget itself only exposes the base button's position, size, label and enabled
 * flag. The owner is fixed at construction, and every forwarded event goes straight to it.
 */
package unnamed;

/**
 * Button that forwards its mouse events and hover state to an owner.
 */
public class ControlWidget extends Button {

    /**
     * Not checked for null; with a null owner, the first forwarded event would throw a
     * NullPointerException.
     */
    private WidgetOwner owner;

    //  owner
    public ControlWidget(WidgetOwner owner, int id, int x, int y, String label) {
        super(id, x, y, label);
        this.owner = owner;
    }

    public ControlWidget(WidgetOwner owner, int id, int x, int y, String label, int width, int height) {
        super(id, x, y, width, height, label);
        this.owner = owner;
    }

    public int getX() {
        return xPosition;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.displayString = label;
    }

    @Override
    public int getState() {
        return super.getState();
    }

    //    sizing

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

//    hooks

    @Override
    public boolean mousePressed(Game mc, int x, int y) {
        // The owner hears onClick only when the base button reports a hit, and the returned value
        // comes from asking the base button again.
        if (super.mousePressed(mc, x, y)) {
            owner.onClick(x, y);
        }
        return super.mousePressed(mc, x, y);
    }

    @Override
    public void mouseReleased(int x, int y) {
        owner.onRelease(x, y);
    }

    @Override
    public void mouseDragged(Game mc, int x, int y) {
        owner.onDrag(x, y);
    }

    @Override
    public int getHoverState(boolean hover) {
        return owner.getHoverState(hover);
    }

    /**
     * Gives the owner the base button's own hover value, since getHoverState on this widget routes
     * back to the owner and calling it from there would loop.
     */
    public int getDefaultHoverState(boolean hover) {
        return super.getHoverState(hover);
    }

    public WidgetOwner getOwner() {
        return owner;
    }

    private static final String lookupName;

    static {
        lookupName = "".intern();
    }

}
