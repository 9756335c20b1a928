package unnamed;

import java.util.Collections;
import java.util.List;

/** A click-GUI row without rows of its own: it draws and measures itself through the view the theme registry gives its class. */
public abstract class LeafRow extends AbstractTileGrid {

    protected final AbstractTileGrid parent;

    protected LeafRow(AbstractTileGrid parent) {
        this.parent = parent;
    }

    protected AbstractWidget view() {
        return Client.getInstance().config.registry.getComponent(this, getClass(), AbstractWidget.class);
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        view().render(mouseX, mouseY);
    }

    @Override
    public int getWidth() {
        return view().getWidth();
    }

    @Override
    public int getHeight() {
        return view().getHeight();
    }

    @Override
    public List<AbstractTileGrid> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public AbstractTileGrid getParent() {
        return parent;
    }
}
