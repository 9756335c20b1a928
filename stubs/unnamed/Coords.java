package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the base game's crash report category: a named list of details (ErrorDetail rows) and the part
 * of the stack trace that belongs to it. A detail given as a Callable is called now; if it throws, its error is
 * recorded in its place.
 */
public class Coords {
    private final CrashReport report;
    private final String name;
    private final List<ErrorDetail> details = Lists.newArrayList();
    private StackTraceElement[] stackTrace = new StackTraceElement[0];

    public Coords(CrashReport report, String name) {
        this.report = report;
        this.name = name;
    }

    public static String format(double x, double y, double z) {
        return String.format("%.2f,%.2f,%.2f", x, y, z) + " - " + describe(new BlockPos(x, y, z));
    }

    /** The block position with its chunk and region. */
    public static String describe(BlockPos pos) {
        // This stub gives only the block, chunk and region coordinates; the base game's version
        // also gives the block's place inside its chunk and the block and chunk ranges that the
        // chunk and region cover.
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        return String.format("(%d,%d,%d), chunk (%d,%d), region (%d,%d)", x, y, z, x >> 4, z >> 4, x >> 9, z >> 9);
    }

    public void addDetail(String key, Object value) {
        if (value instanceof Callable) {
            try {
                value = ((Callable) value).call();
            } catch (Throwable t) {
                value = t;
            }
        }
        this.details.add(new ErrorDetail(key, value));
    }

    /** Keeps the caller's frames below {@code depth} extra frames; returns how many were kept. */
    public int computeSkip(int depth) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length <= 0) {
            return 0;
        }
        // Clamped at zero, so a depth deeper than the stack gives an empty trace here; the base
        // game's category sizes the array without a clamp and throws on such a depth.
        this.stackTrace = new StackTraceElement[Math.max(0, trace.length - 3 - depth)];
        System.arraycopy(trace, 3 + depth, this.stackTrace, 0, this.stackTrace.length);
        return this.stackTrace.length;
    }

    /** Whether this category's first frame is {@code first} (and its second {@code second}). */
    public boolean shouldKeep(StackTraceElement first, StackTraceElement second) {
        if (this.stackTrace.length == 0 || first == null) {
            return false;
        }
        StackTraceElement own = this.stackTrace[0];
        if (own.isNativeMethod() == first.isNativeMethod() && own.getClassName().equals(first.getClassName())
                && String.valueOf(own.getFileName()).equals(String.valueOf(first.getFileName())) && own.getMethodName().equals(first.getMethodName())) {
            if (second != null != this.stackTrace.length > 1) {
                return false;
            }
            if (second != null && !this.stackTrace[1].equals(second)) {
                return false;
            }
            this.stackTrace[0] = first;
            return true;
        }
        return false;
    }

    public void skipFrames(int count) {
        StackTraceElement[] trimmed = new StackTraceElement[Math.max(0, this.stackTrace.length - count)];
        System.arraycopy(this.stackTrace, 0, trimmed, 0, trimmed.length);
        this.stackTrace = trimmed;
    }

    public StackTraceElement[] getStackTrace() {
        return this.stackTrace;
    }

    public void appendDetails(StringBuilder builder) {
        builder.append("-- ").append(this.name).append(" --\n");
        builder.append("Details:");
        for (ErrorDetail detail : this.details) {
            builder.append("\n\t").append(detail.getKey()).append(": ").append(detail.getDetail());
        }
        if (this.stackTrace.length > 0) {
            builder.append("\nStacktrace:");
            for (StackTraceElement element : this.stackTrace) {
                builder.append("\n\tat ").append(element);
            }
        }
    }
}
