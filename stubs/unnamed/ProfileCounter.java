package unnamed;

/** Stand-in for the lag meter's per-frame counter: time spent in one part of the frame, in nanoseconds. */
public class ProfileCounter {
    public long value;
    private long start = -1L;

    public void start() { start = System.nanoTime(); }

    public void end() {
        if (start >= 0L) {
            value += System.nanoTime() - start;
            start = -1L;
        }
    }

    public static void reset(ProfileCounter counter) {
        counter.value = 0L;
        counter.start = -1L;
    }
}
