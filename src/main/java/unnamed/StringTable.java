/*
 * Abstract class whose only state is one string produced by decode during class initialisation.
 */
package unnamed;

public abstract class StringTable
{
    private static final String tag;

    static
    {
        tag = decode("");
    }

    // Undoes the XOR applied to the embedded strings
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            // Each character is XORed with a key picked by index modulo 5, so the key pattern
            // repeats every five characters. Running the output through again restores it, and
            // interning makes equal results one instance.
            switch (i % 5)
            {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 104;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
