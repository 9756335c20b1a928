/*
 * A collapsible group of child rows. The expanded flag decides what getChildren returns, and
 * height, clicks and releases all go through getChildren, so a closed group is zero tall and
 * passes no input on. Drawing, width and the toggle hit test come from the widget the registry
 * holds for this node.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** A group of setting rows under a module row: a click on its +/- box opens or closes it; closed, it shows no rows. */
public class TreeNode extends ContainerPanel {

    private final AbstractTileGrid parent;
    private boolean expanded;

    public TreeNode(AbstractTileGrid parent, List children) {
        super(children);
        this.parent = parent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public List<AbstractTileGrid> getChildren() {
        // Every other method reads the children through here, so closing the group hides them from
        // layout and input without changing the list.
        return expanded ? super.getChildren() : Collections.<AbstractTileGrid>emptyList();
    }

    @Override
    public AbstractTileGrid getParent() {
        return parent;
    }

    @Override
    public int getHeight() {
        int height = 0;
        for (AbstractTileGrid child : getChildren()) {
            height += child.getHeight();
        }
        // An open group adds five units of padding below its rows; for example, rows of 12 and 14
        // give 31, while a closed group is 0 whatever its rows.
        return expanded ? height + 5 : 0;
    }

    @Override
    public int getWidth() {
        return view().getWidth();
    }

    private AbstractWidget view() {
        // Looked up on each call, so draw, width and the release hit test always use the
        // registry's current widget.
        return Client.getInstance().config.registry.getComponent(this, TreeNode.class, AbstractWidget.class);
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        view().render(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // The first child that handles the click ends the search, and later children never see
        // that click.
        for (AbstractTileGrid child : getChildren()) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /** A release on the box opens or closes the group. */
    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        // The box is tested before the children, so a release over it toggles the group and is
        // consumed even when a row lies beneath it.
        if (view().isOver(mouseX, mouseY)) {
            expanded = !expanded;
            return true;
        }
        for (AbstractTileGrid child : getChildren()) {
            if (child.mouseReleased(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }
}
