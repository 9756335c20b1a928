/*
 * Static facade over MathHelper. Every method except isEmpty forwards its arguments unchanged to
 * the MathHelper method of the same name and returns that result. Rounding, clamping, parsing,
 * range and overflow behaviour are therefore whatever MathHelper defines, with no extra checks
 * here. isEmpty instead delegates to Apache Commons Lang. CONST_KEY is decoded once when the class
 * loads.
 */
package unnamed;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class MathHelper3
{
    private static final String CONST_KEY;

    static
    {
        // Runs once at class load, before any static method here can be used.
        CONST_KEY = decode("");
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 26;
                    break;
            }

            // XOR undoes itself, so applying decode to its output returns the original string.
            chars[i] = (char) (chars[i] ^ key);
        }

        // intern returns the pooled instance, so equal decoded strings share one String object.
        return new String(chars).intern();
    }

    public static float sqrt(float value)
    {
        return MathHelper.sqrt(value);
    }

    /**
     * The caller's Random is passed straight through, so seeding and reuse of that generator stay
     * with the caller.
     */
    public static double nextDoubleRange(Random rand, double min, double max)
    {
        return MathHelper.nextDoubleRange(rand, min, max);
    }

    public static int floorInt(float value)
    {
        return MathHelper.floorInt(value);
    }

    public static int floorDouble(double value)
    {
        return MathHelper.floorDouble(value);
    }

    /**
     * A double overload exists further down, and max(1, 2.5) resolves to it by widening the int.
     */
    public static int max(int val, int max)
    {
        return MathHelper.max(val, max);
    }

    public static float abs(float value)
    {
        return MathHelper.abs(value);
    }

    public static int clampInt(int num, int min, int max)
    {
        return MathHelper.clampInt(num, min, max);
    }

    public static double clampDouble(double num, double min, double max)
    {
        return MathHelper.clampDouble(num, min, max);
    }

    public static int absDouble(double x)
    {
        return MathHelper.absDouble(x);
    }

    /**
     * True for null or a zero-length string; a string holding only a space is not empty.
     */
    public static boolean isEmpty(String string)
    {
        return StringUtils.isEmpty(string);
    }

    public static long floorLong(double value)
    {
        return MathHelper.floorLong(value);
    }

    public static float sqrtDouble(double value)
    {
        return MathHelper.sqrtDouble(value);
    }

    public static double lerpDouble(double start, double end, double percent)
    {
        return MathHelper.lerpDouble(start, end, percent);
    }

    public static int parseInt(String s, int defaultVal)
    {
        return MathHelper.parseInt(s, defaultVal);
    }

    public static double parseDouble(String s, double defaultVal)
    {
        return MathHelper.parseDouble(s, defaultVal);
    }

    public static int ceilInt(int value)
    {
        return MathHelper.ceilInt(value);
    }

    public static int ceilDouble(double value)
    {
        return MathHelper.ceilDouble(value);
    }

    public static int absInt(int x)
    {
        return MathHelper.absInt(x);
    }

    public static float ceilFloat(float value)
    {
        return MathHelper.ceilFloat(value);
    }

    public static float floorFloat(float value)
    {
        return MathHelper.floorFloat(value);
    }

    public static int parseIntOrDefault(String s, int defaultVal, int min)
    {
        return MathHelper.parseIntOrDefault(s, defaultVal, min);
    }

    public static int floorDoubleToInt(double value)
    {
        return MathHelper.floorDoubleToInt(value);
    }

    public static double max(double val, double max)
    {
        return MathHelper.max(val, max);
    }

    public static float nextFloatRange(Random rand, float min, float max)
    {
        return MathHelper.nextFloatRange(rand, min, max);
    }

    public static double sinDouble(double radians)
    {
        return MathHelper.sinDouble(radians);
    }

    public static float sinFloat(float radians)
    {
        return MathHelper.sinFloat(radians);
    }

    public static float clampFloat(float num, float min, float max)
    {
        return MathHelper.clampFloat(num, min, max);
    }

    public static double parseDoubleRange(String string, double min, double max)
    {
        return MathHelper.parseDoubleRange(string, min, max);
    }

    /**
     * Only an int form exists, so calling min with a double argument does not compile against this
     * class.
     */
    public static int min(int val, int min)
    {
        return MathHelper.min(val, min);
    }

    public static double averageLong(long[] list)
    {
        return MathHelper.averageLong(list);
    }

    public static int roundFloat(float value)
    {
        return MathHelper.roundFloat(value);
    }

    public static int signum(int x)
    {
        return MathHelper.signum(x);
    }

    public static int nextIntRange(Random rand, int min, int max)
    {
        return MathHelper.nextIntRange(rand, min, max);
    }
}
