package unnamed;

import java.util.Collections;
import java.util.List;

/** A small level box (0..3, drawn as slashes): a click on it steps the level; a disabled box is not shown. */
public class LeveledElement extends AbstractTileGrid {

    private final AbstractTileGrid parent;
    public boolean disabled;
    public int level;

    public LeveledElement(AbstractTileGrid parent) {
        this.parent = parent;
    }

    private AbstractWidget view() {
        return Client.getInstance().config.registry.getComponent(this, LeveledElement.class, AbstractWidget.class);
    }

    @Override
    public void setTile(int mouseX, int mouseY) {
        view().render(mouseX, mouseY);
    }

    @Override
    public boolean canPlace(int mouseX, int mouseY, int button) {
        return view().isOver(mouseX, mouseY);
    }

    @Override
    public boolean canRemove(int mouseX, int mouseY, int button) {
        if (view().isOver(mouseX, mouseY)) {
            level = (level + 1) % 4;
            return true;
        }
        return false;
    }

    @Override
    public void update(int value) {
    }

    @Override
    public int getWidth() {
        return parent.getWidth();
    }

    @Override
    public int getHeight() {
        return 0;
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
