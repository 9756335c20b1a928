package unnamed;

import java.util.List;

public abstract class AbstractTileGrid implements GridElement {
    protected int primaryValue;
    protected int secondaryValue;

    public void onAdded(int x, int y, int value) {}

    public void onRemoved(int x, int y, int value) {}

    public abstract boolean canPlace(int x, int y, int value);

    public abstract boolean canRemove(int x, int y, int value);

    public abstract void setTile(int x, int y);

    public abstract void update(int value);

    public int getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(int value) {
        primaryValue = value;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(int value) {
        secondaryValue = value;
    }

    public boolean tryApply(int x, int y) {
        return validator.check(x, y, this);
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract List<AbstractTileGrid> getChildren();

    public abstract AbstractTileGrid getParent();
}
