package unnamed;

/** Stand-in for the base game's lazy value: load() runs once, on the first get(). */
public abstract class AbstractSupplier {
    private boolean loaded;
    private Object value;

    protected abstract Object load();

    public Object get() {
        // Takes a lock around the first load, unlike the base game's lazy value, which does not
        // lock.
        synchronized (this) {
            if (!this.loaded) {
                this.loaded = true;
                this.value = this.load();
            }
        }
        return this.value;
    }
}
