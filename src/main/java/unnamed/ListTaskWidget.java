package unnamed;

/** A row listing a list task's entries, one line each. */
public class ListTaskWidget extends LeafRow {

    public final ListTask task;

    public ListTaskWidget(AbstractTileGrid parent, ListTask task) {
        super(parent);
        this.task = task;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public void keyTyped(int value) {
    }
}
