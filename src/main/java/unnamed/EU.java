/*
 * Shared random name generator: one instance, built at class load, joins 3 or 4 words picked from
 * a space-separated word list. setSeed reseeds that single shared Random, so later names repeat
 * for every caller of getInstance given the same seed.
 */
package unnamed;

import java.util.Random;

public class EU
{
    private static final EU INSTANCE;

    private Random random = new Random();
    private String[] words = STRING_CONST_D.split(" ");

    public static EU getInstance()
    {
        return INSTANCE;
    }

    public String generateName()
    {
        // nextInt(2) + 3 yields 3 or 4 words; the same word may be picked more than once.
        int i = random.nextInt(2) + 3;
        String s = "";

        for (int j = 0; j < i; ++j)
        {
            if (j > 0)
            {
                // A single space goes between words, never before the first.
                s += " ";
            }

            s += words[random.nextInt(words.length)];
        }

        return s;
    }

    public void setSeed(long seed)
    {
        random.setSeed(seed);
    }

    private static final String STRING_CONST_C;
    private static final String STRING_CONST_D;

    static
    {
        // Decode the XOR-encoded string constants before the instance that needs them is created
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];

        for (int n = 0; n < encoded.length; ++n)
        {
            char[] chars = encoded[n].toCharArray();

            for (int i = 0; i < chars.length; ++i)
            {
                int mask;

                switch (i % 5)
                {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 71;
                        break;
                    case 2:
                        mask = 97;
                        break;
                    case 3:
                        mask = 116;
                        break;
                    default:
                        mask = 40;
                }

                chars[i] = (char)(chars[i] ^ mask);
            }

            decoded[n] = new String(chars).intern();
        }

        STRING_CONST_D = decoded[0];
        STRING_CONST_C = decoded[1];
        // Created last because the words field initializer splits STRING_CONST_D, which must
        // already be assigned.
        INSTANCE = new EU();
    }
}
