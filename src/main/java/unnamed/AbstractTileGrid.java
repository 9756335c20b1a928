/*
 * Base for tile-grid elements that store their own x/y position and link into a tree through
 * getChildren and getParent. Subclasses supply input handling, drawing and size, and the
 * add/remove hooks do nothing unless overridden.
 */
package unnamed;

import java.util.List;

public abstract class AbstractTileGrid implements GridElement {
    protected int x;
    protected int y;

    public void onAdded(int x, int y, int value) {}

    public void onRemoved(int x, int y, int value) {}

    public abstract boolean mouseClicked(int x, int y, int value);

    public abstract boolean mouseReleased(int x, int y, int value);

    public abstract void draw(int x, int y);

    public abstract void keyTyped(int value);

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    /**
     * The parameters shadow the fields, so the given coordinates, not the stored x and y, go to
     * validator.check together with this element.
     */
    public boolean tryApply(int x, int y) {
        return validator.check(x, y, this);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract List<AbstractTileGrid> getChildren();

    public abstract AbstractTileGrid getParent();
}
