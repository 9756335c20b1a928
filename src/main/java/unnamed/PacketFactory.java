package unnamed;

class PacketFactory extends StateMapperBase
{

    final BlockModelShapes owner;

    PacketFactory(BlockModelShapes owner)
    {
        this.owner = owner;
    }

    @Override
    protected Packet createValue(StateHolder state)
    {
        return new Packet(strings[0], strings[1]);
    }

    private static final String[] strings;

    private static final String name;

    static
    {
        name = decode("");

        strings = new String[] {
                decode(""), decode("")
        };
    }

    // XORs each character with a key that cycles every five characters
    private static String decode(String s1)
    {
        char[] charArray = s1.toCharArray();
        for (int index = 0; index < charArray.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = '2';
                    break;
                case 1:
                    key = '=';
                    break;
                case 2:
                    key = 'G';
                    break;
                case 3:
                    key = '\u000E';
                    break;
                default:
                    key = '\u0004';
            }
            charArray[index] = (char) (charArray[index] ^ key);
        }
        return new String(charArray).intern();
    }
}
