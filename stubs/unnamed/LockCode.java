package unnamed;

// Stand-in for the base game's container lock key (empty = unlocked).
public class LockCode {
    public static final LockCode EMPTY = new LockCode("");
    private final String lock;

    public LockCode(String lock) {
        this.lock = lock;
    }

    public boolean isEmpty() {
        return this.lock == null || this.lock.isEmpty();
    }

    public String getLock() {
        return this.lock;
    }

    /** The lock key stored in a tag (empty if none). */
    public static LockCode fromTag(CompoundTag tag) {
        return tag.contains("Lock", 8) ? new LockCode(tag.getString("Lock")) : EMPTY;
    }

    public void writeTo(CompoundTag tag) {
        tag.putString("Lock", this.lock);
    }
}
