package unnamed;

/**
 * Base for named tiles; subclasses react through onPress and onRelease, each of which is given a
 * CompoundTag. The base class keeps only the final name and an enabled flag that starts false.
 */
public abstract class Tile {

//    constructor

    public Tile(String name) {
        this.name = name;
    }

//   abstraction

    public abstract void onPress(CompoundTag tile);

    public abstract void onRelease(CompoundTag tile);

//    shared

    public void toggle() {
        setEnabled(true);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

//    tile fields

    public final String name;
    private boolean enabled;
    private static final String lookupName;

    static {
        lookupName = "".intern();
    }
}
