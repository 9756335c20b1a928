/*
 * Holds a name and value pair stamped with Game.getSystemTime when it is created. refreshTimestamp
 * restamps the entry, leaving name and value as they were.
 */
package unnamed;

public class TimedEntry
{
    private String name;
    private String value;
    private long timestamp;

    private static final String ENCODED_KEY;

    public TimedEntry(String name, String value)
    {
        this.name = name;
        this.value = value;
        // The stamp is taken at construction, so a new entry counts as fresh from the moment it
        // was built.
        this.timestamp = Game.getSystemTime();
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public void refreshTimestamp()
    {
        // Replaces the stamp with the current system time. No other field changes, and the entry
        // object itself is kept.
        timestamp = Game.getSystemTime();
    }

    // Decodes the obfuscated string constant
    static
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        ENCODED_KEY = new String(chars).intern();
    }
}
