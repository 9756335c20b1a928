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
}
