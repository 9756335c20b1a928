package unnamed;

import java.util.Random;

/** Stand-in for the base game's static math helper (floor, clamp, wrapDegrees, sqrt, sin/cos...). */
public class MathHelper {

    /**
     * Exact Math.sin here (and Math.cos below), unlike the base game's helper, which reads a
     * precomputed table and so only approximates.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float sin(double value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
    public static float cos(double value) { return (float) Math.cos(value); }
    public static float sqrt(float value) { return (float) Math.sqrt(value); }
    public static float sqrt(double value) { return (float) Math.sqrt(value); }

    public static int floor(float value) { int i = (int) value; return value < i ? i - 1 : i; }
    public static int floor(double value) { int i = (int) value; return value < i ? i - 1 : i; }
    public static int floor_double(double value) { return floor(value); }
    public static long floorLong(double value) { long i = (long) value; return value < i ? i - 1L : i; }
    public static int ceil(float value) { int i = (int) value; return value > i ? i + 1 : i; }
    public static int ceil(double value) { int i = (int) value; return value > i ? i + 1 : i; }

    public static int floorDiv(int a, int b) { return a < 0 ? -((-a - 1) / b) - 1 : a / b; }

    public static int abs(int value) { return value >= 0 ? value : -value; }
    public static float abs(float value) { return value >= 0.0F ? value : -value; }
    public static double abs(double value) { return value >= 0.0D ? value : -value; }

    public static int clamp(int num, int min, int max) { return num < min ? min : (num > max ? max : num); }
    public static float clamp(float num, float min, float max) { return num < min ? min : (num > max ? max : num); }
    public static double clamp(double num, double min, double max) { return num < min ? min : (num > max ? max : num); }

    public static float wrapDegrees(float value) {
        value = value % 360.0F;
        if (value >= 180.0F) value -= 360.0F;
        if (value < -180.0F) value += 360.0F;
        return value;
    }

    public static double wrapDegrees(double value) {
        value = value % 360.0D;
        if (value >= 180.0D) value -= 360.0D;
        if (value < -180.0D) value += 360.0D;
        return value;
    }

    public static int nextInt(Random random, int min, int max) { return min >= max ? min : random.nextInt(max - min + 1) + min; }
    public static float nextFloat(Random random, float min, float max) { return min >= max ? min : random.nextFloat() * (max - min) + min; }
    public static double nextDouble(Random random, double min, double max) { return min >= max ? min : random.nextDouble() * (max - min) + min; }

    public static int ceilPowerOfTwo(int value) {
        int j = value - 1;
        j |= j >> 1; j |= j >> 2; j |= j >> 4; j |= j >> 8; j |= j >> 16;
        return j + 1;
    }

    private static boolean isPowerOfTwo(int value) { return value != 0 && (value & value - 1) == 0; }

    /** Base-2 logarithm rounded up (floor for exact powers of two). */
    public static int log2(int value) {
        value = isPowerOfTwo(value) ? value : ceilPowerOfTwo(value);
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    public static boolean approxEqual(float a, float b) { return abs(b - a) < 1.0E-5F; }
    public static int ceiling(float value) { return ceil(value); }
    public static int ceiling_float_int(float value) { return ceil(value); }
    public static int roundUp(float value) { return ceil(value); }
    public static int roundUp(int value) { return value; }
    public static int round(float value) { return Math.round(value); }
    public static float clampFloat(float num, float min, float max) { return clamp(num, min, max); }
    public static float a(float num, float min, float max) { return clamp(num, min, max); }
    public static int b(double value) { return floor(value); }
    public static int clampInt(int num, int min, int max) { return clamp(num, min, max); }
    public static int clamp_int(int num, int min, int max) { return clamp(num, min, max); }
    public static float sqrtFloat(float value) { return sqrt(value); }
    public static float sqrt_double(double value) { return sqrt(value); }
    public static float wrapAngleTo180(float value) { return wrapDegrees(value); }
    public static int roundUpToPowerOfTwo(int value) { return ceilPowerOfTwo(value); }
    public static int randomBetween(Random random, int min, int max) { return nextInt(random, min, max); }
    public static double randomBetween(Random random, double min, double max) { return nextDouble(random, min, max); }
    public static int randomRange(Random random, int min, int max) { return nextInt(random, min, max); }
    public static int randomInRange(Random random, int min, int max) { return nextInt(random, min, max); }
    public static float randomFloatRange(Random random, float min, float max) { return nextFloat(random, min, max); }

    /** {@code lower} below 0, {@code upper} above 1, else the straight blend between them. */
    public static double interpolate(double lower, double upper, double blend) {
        return blend < 0.0D ? lower : (blend > 1.0D ? upper : lower + (upper - lower) * blend);
    }

    public static int parseIntOrDefault(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static double nextDoubleRange(Random random, double min, double max) { return nextDouble(random, min, max); }
    public static float nextFloatRange(Random random, float min, float max) { return nextFloat(random, min, max); }
    public static int nextIntRange(Random random, int min, int max) { return nextInt(random, min, max); }
    public static int floorInt(float value) { return floor(value); }
    public static int floorDouble(double value) { return floor(value); }
    public static int floorDoubleToInt(double value) { return floor(value); }
    public static float floorFloat(float value) { return (float) Math.floor(value); }
    public static float ceilFloat(float value) { return (float) Math.ceil(value); }
    public static int ceilDouble(double value) { return ceil(value); }
    public static int ceilInt(int value) { return value; }
    public static int max(int a, int b) { return Math.max(a, b); }
    public static double max(double a, double b) { return Math.max(a, b); }
    public static int min(int a, int b) { return Math.min(a, b); }
    public static double clampDouble(double num, double min, double max) { return clamp(num, min, max); }
    public static int absInt(int value) { return abs(value); }
    public static int absDouble(double value) { return (int) abs(value); }
    public static float sqrtDouble(double value) { return sqrt(value); }
    public static double sinDouble(double value) { return Math.sin(value); }
    public static float sinFloat(float value) { return sin(value); }
    public static double lerpDouble(double start, double end, double percent) { return start + (end - start) * percent; }
    public static int roundFloat(float value) { return Math.round(value); }
    public static int signum(int value) { return Integer.signum(value); }
    public static int parseInt(String text, int fallback) { return parseIntOrDefault(text, fallback); }
    public static int parseIntOrDefault(String text, int fallback, int min) { return Math.max(min, parseIntOrDefault(text, fallback)); }

    public static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static double parseDoubleRange(String text, double min, double max) { return clamp(parseDouble(text, min), min, max); }

    public static double averageLong(long[] values) {
        long sum = 0L;
        for (long value : values) sum += value;
        return (double) sum / (double) values.length;
    }

    /** Two RGB colours multiplied channel by channel (the first one's alpha kept). */
    public static int blend(int a, int b) {
        int r = (a >> 16 & 255) * (b >> 16 & 255) / 255, g = (a >> 8 & 255) * (b >> 8 & 255) / 255, bl = (a & 255) * (b & 255) / 255;
        return a & -16777216 | r << 16 | g << 8 | bl;
    }
}
