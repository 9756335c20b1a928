package unnamed;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class MathHelper3
{
    private static final String CONST_KEY;

    static
    {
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

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public static float sqrt(float value)
    {
        return MathHelperBase.sqrt(value);
    }

    public static double nextDoubleRange(Random rand, double min, double max)
    {
        return MathHelperBase.nextDoubleRange(rand, min, max);
    }

    public static int floorInt(float value)
    {
        return MathHelperBase.floorInt(value);
    }

    public static int floorDouble(double value)
    {
        return MathHelperBase.floorDouble(value);
    }

    public static int max(int val, int max)
    {
        return MathHelperBase.max(val, max);
    }

    public static float abs(float value)
    {
        return MathHelperBase.abs(value);
    }

    public static int clampInt(int num, int min, int max)
    {
        return MathHelperBase.clampInt(num, min, max);
    }

    public static double clampDouble(double num, double min, double max)
    {
        return MathHelperBase.clampDouble(num, min, max);
    }

    public static int absDouble(double x)
    {
        return MathHelperBase.absDouble(x);
    }

    public static boolean isEmpty(String string)
    {
        return StringUtils.isEmpty(string);
    }

    public static long floorLong(double value)
    {
        return MathHelperBase.floorLong(value);
    }

    public static float sqrtDouble(double value)
    {
        return MathHelperBase.sqrtDouble(value);
    }

    public static double lerpDouble(double start, double end, double percent)
    {
        return MathHelperBase.lerpDouble(start, end, percent);
    }

    public static int parseInt(String s, int defaultVal)
    {
        return MathHelperBase.parseInt(s, defaultVal);
    }

    public static double parseDouble(String s, double defaultVal)
    {
        return MathHelperBase.parseDouble(s, defaultVal);
    }

    public static int ceilInt(int value)
    {
        return MathHelperBase.ceilInt(value);
    }

    public static int ceilDouble(double value)
    {
        return MathHelperBase.ceilDouble(value);
    }

    public static int absInt(int x)
    {
        return MathHelperBase.absInt(x);
    }

    public static float ceilFloat(float value)
    {
        return MathHelperBase.ceilFloat(value);
    }

    public static float floorFloat(float value)
    {
        return MathHelperBase.floorFloat(value);
    }

    public static int parseIntOrDefault(String s, int defaultVal, int min)
    {
        return MathHelperBase.parseIntOrDefault(s, defaultVal, min);
    }

    public static int floorDoubleToInt(double value)
    {
        return MathHelperBase.floorDoubleToInt(value);
    }

    public static double max(double val, double max)
    {
        return MathHelperBase.max(val, max);
    }

    public static float nextFloatRange(Random rand, float min, float max)
    {
        return MathHelperBase.nextFloatRange(rand, min, max);
    }

    public static double sinDouble(double radians)
    {
        return MathHelperBase.sinDouble(radians);
    }

    public static float sinFloat(float radians)
    {
        return MathHelperBase.sinFloat(radians);
    }

    public static float clampFloat(float num, float min, float max)
    {
        return MathHelperBase.clampFloat(num, min, max);
    }

    public static double parseDoubleRange(String string, double min, double max)
    {
        return MathHelperBase.parseDoubleRange(string, min, max);
    }

    public static int min(int val, int min)
    {
        return MathHelperBase.min(val, min);
    }

    public static double averageLong(long[] list)
    {
        return MathHelperBase.averageLong(list);
    }

    public static int roundFloat(float value)
    {
        return MathHelperBase.roundFloat(value);
    }

    public static int signum(int x)
    {
        return MathHelperBase.signum(x);
    }

    public static int nextIntRange(Random rand, int min, int max)
    {
        return MathHelperBase.nextIntRange(rand, min, max);
    }
}
