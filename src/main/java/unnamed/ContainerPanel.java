package unnamed;

import java.util.List;

/**
 * A click-GUI element holding rows: its height is set from its rows, and a grip at its bottom edge (drawn by the
 * theme's view of this class) resizes the part shown.
 */
public abstract class ContainerPanel extends AbstractTileGrid {

    private final List children;
    private int height;
    private int viewHeight = Integer.MAX_VALUE;
    private boolean resizing;

    public ContainerPanel(List children) {
        this.children = children;
    }

    @Override
    public List<AbstractTileGrid> getChildren() {
        return children;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getHeight() {
        return Math.min(height, viewHeight);
    }

    public int getMaxViewHeight() {
        return height;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public boolean isResizing() {
        return resizing;
    }

    public boolean isOver(int mouseX, int mouseY) {
        return tryApply(mouseX, mouseY);
    }

    protected boolean isMouseOverContent(int mouseX, int mouseY) {
        return isOver(mouseX, mouseY);
    }

    /** The pointer is over the panel: nothing more by default. */
    public void onHover() {
    }

    /** A press on the grip starts resizing. */
    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        resizing = button == 0 && isMouseOverContent(mouseX, mouseY)
                && Client.getInstance().config.registry.getComponent(this, ContainerPanel.class, AbstractWidget.class).isOver(mouseX, mouseY);
        return resizing;
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        resizing = false;
        return false;
    }

    /** The button went up: resizing ends. */
    @Override
    public void onRemoved(int mouseX, int mouseY, int button) {
        resizing = false;
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        for (AbstractTileGrid child : getChildren()) {
            child.draw(mouseX, mouseY);
        }
    }

    @Override
    public void keyTyped(int value) {
        for (AbstractTileGrid child : getChildren()) {
            child.keyTyped(value);
        }
    }

    @Override
    public int getWidth() {
        return 110;
    }

    @Override
    public AbstractTileGrid getParent() {
        return null;
    }

    public AbstractTileGrid getComponent() {
        return this;
    }
}
