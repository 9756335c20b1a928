/*
 * A list button for one ModContainer in a ModListScreen, labelled with text that
 * ModListScreen.access$000 produces for that container. The static getOwner gives other code the
 * container without exposing the private field.
 */
package unnamed;

class ContainerEntry extends Button
{
    private final ModContainer owner;
    private static final String lookupName;
    final ModListScreen container;

    static
    {
        lookupName = decode("");
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String str)
    {
        char[] chars = str.toCharArray();
        int pos = 0;

        while (pos < chars.length)
        {
            int mask;

            switch (pos % 5)
            {
                // The mask repeats every five characters, e.g. index 8 gives 8 % 5 = 3 and mask
                // 51.
                case 0  : mask = 93;  break;
                case 1  : mask = 123; break;
                case 2  : mask = 13;  break;
                case 3  : mask = 51;  break;
                default : mask = 100; break;
            }

            chars[pos] = (char) (chars[pos] ^ mask);
            pos++;
        }

        return new String(chars).intern();
    }

    private ContainerEntry(ModListScreen modsList, int id, int x, int y, int width, int height, ModContainer modcontainer)
    {
        super(id, x, y, width, height, ModListScreen.access$000(modsList, modcontainer));
        this.container = modsList;
        this.owner = modcontainer;
    }

    /**
     * The marker argument is ignored. This constructor exists only to reach the private one from
     * outside the class.
     */
    ContainerEntry(ModListScreen modsList, int id, int x, int y, int width, int height, ModContainer modcontainer, Object marker)
    {
        this(modsList, id, x, y, width, height, modcontainer);
    }

    static ModContainer getOwner(ContainerEntry entry)
    {
        return entry.owner;
    }
}
