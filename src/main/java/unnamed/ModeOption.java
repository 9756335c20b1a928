package unnamed;

/**
 * A row for a mode setting: a click on its box opens the list of variants beside it, a click on a variant chooses it
 * and closes the list.
 */
public class ModeOption extends LeafRow {

    public final EnumSetting binding;
    private boolean expanded;

    public ModeOption(AbstractTileGrid parent, EnumSetting binding) {
        super(parent);
        this.binding = binding;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isNested() {
        return parent instanceof TreeNode;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return view().isOver(mouseX, mouseY) || expanded && getVariantAt(mouseX, mouseY) >= 0;
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        if (expanded) {
            int variant = getVariantAt(mouseX, mouseY);
            if (variant >= 0) {
                binding.setVariant(variant);
                expanded = false;
                return true;
            }
        }
        if (view().isOver(mouseX, mouseY)) {
            expanded = !expanded;
            return true;
        }
        return false;
    }

    /** The variant in the open list under the pointer, or -1 (the list stands right of the row, 15 a line; a nested row's view draws the list, then moves the row 15 left for its box). */
    private int getVariantAt(int mouseX, int mouseY) {
        int x = getX() + (isNested() ? 15 : 0);
        if (mouseX < x + 111 || mouseX > x + 170 || mouseY < getY()) {
            return -1;
        }
        int row = (mouseY - getY()) / 15;
        return row < binding.values.size() ? row : -1;
    }

    @Override
    public void keyTyped(int value) {
    }
}
