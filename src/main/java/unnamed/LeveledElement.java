package unnamed;

/** A small level box (0..3, drawn as slashes): a click on it steps the level; a disabled box is not shown. */
public class LeveledElement extends LeafRow {

    public boolean disabled;
    public int level;

    public LeveledElement(AbstractTileGrid parent) {
        super(parent);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return view().isOver(mouseX, mouseY);
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        if (view().isOver(mouseX, mouseY)) {
            level = (level + 1) % 4;
            return true;
        }
        return false;
    }

    @Override
    public void keyTyped(int value) {
    }

    @Override
    public int getWidth() {
        return parent.getWidth();
    }

    @Override
    public int getHeight() {
        return 0;
    }
}
