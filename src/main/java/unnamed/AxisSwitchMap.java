/*
 * Builds a table from VariantType ordinals to case numbers 1, 2 and 3 for X, Y and Z, and leaves 0
 * for every other constant, so that a switch can branch on a fixed int. Each store sits in its own
 * try block. If VariantType lacks one of these constants at run time, the NoSuchFieldError is
 * swallowed and that entry stays 0.
 */
package unnamed;

final class AxisSwitchMap
{
    static final int[] AXIS_LOOKUP;
    private static final String unusedString;

    /** Decodes a string constant stored in scrambled form */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        unusedString = decode("");

        // Maps each axis to its switch case
        AXIS_LOOKUP = new int[VariantType.values().length];
        try
        {
            AXIS_LOOKUP[VariantType.X.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            AXIS_LOOKUP[VariantType.Y.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            AXIS_LOOKUP[VariantType.Z.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
