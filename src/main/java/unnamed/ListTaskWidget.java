package unnamed;

import java.util.Collections;
import java.util.List;

/** A row listing a list task's entries, one line each. */
public class ListTaskWidget extends AbstractTileGrid {

    private final AbstractTileGrid parent;
    public final ListTask task;

    public ListTaskWidget(AbstractTileGrid parent, ListTask task) {
        this.parent = parent;
        this.task = task;
    }

    private AbstractWidget view() {
        return Client.getInstance().config.registry.getComponent(this, ListTaskWidget.class, AbstractWidget.class);
    }

    @Override
    public void setTile(int mouseX, int mouseY) {
        view().render(mouseX, mouseY);
    }

    @Override
    public boolean canPlace(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public boolean canRemove(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public void update(int value) {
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
