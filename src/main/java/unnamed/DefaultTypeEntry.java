/*
 * A CreativeTab whose constructor passes both arguments to CreativeTab unchanged and whose getType
 * reports Items.DEFAULT whatever those arguments are; the static block only sets ENCODED_TEXT.
 */
package unnamed;

final class DefaultTypeEntry extends CreativeTab
{
	
    DefaultTypeEntry(int i, String s)
    {
        super(i, s);
    }

    /**
     * Overrides the inherited getType, so this entry's item type never depends on the constructor
     * arguments.
     */
    @Override
    public Item getType()
    {
        return Items.DEFAULT;
    }
    
private static final String ENCODED_TEXT;

// XOR-decodes the stored text with a five-value rotating key
static
{
    char[] chars = "".toCharArray();
    for (int j = 0; j < chars.length; j++)
    {
        int key;
        switch (j % 5)
        {
            case 0:
                key = 1;
                break;
            case 1:
                key = 93;
                break;
            case 2:
                key = 10;
                break;
            case 3:
                key = 115;
                break;
            default:
                key = 69;
                break;
        }
        chars[j] = (char) (chars[j] ^ key);
    }
    ENCODED_TEXT = new String(chars).intern();
}
}
