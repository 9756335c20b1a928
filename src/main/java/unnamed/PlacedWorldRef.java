/*
 * Binds a world and block position so that opening it yields a WorkbenchContainer for that spot,
 * titled with the crafting table's unlocalized name plus a fixed suffix.
 */
package unnamed;

public class PlacedWorldRef implements PlacedRef {
    private final World2 world;
    private final BlockPos pos;
    private static final String unusedString;
    private static final String[] strings;

    /**
     * Keeps the references as given; every container created later works on this same world and
     * position.
     */
    public PlacedWorldRef(World2 world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public ChatComponent createTitle() {
        return new BookText(Blocks.CRAFTING_TABLE.getUnlocalizedName() + strings[1]);
    }

    @Override
    public Container createContainer(Inventory inventory, PlayerEntity player) {
        // A new container is built on each call, tied to the stored world and pos.
        return new WorkbenchContainer(inventory, this.world, this.pos);
    }

    @Override
    public String getCategory() {
        return strings[0];
    }

    static {
        // Each string is stored XOR-encoded with a repeating five-value key
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                // index % 5 picks the key for each character, so the key repeats every five
                // characters.
                switch (index % 5) {
                    case 0:
                        key = 117;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 17;
                        break;
                    case 3:
                        key = 5;
                        break;
                    default:
                        key = 65;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            decoded[n] = new String(chars).intern();
        }
        unusedString = decoded[0];
        // decoded[1] becomes strings[0], returned by getCategory, and decoded[2] becomes
        // strings[1], appended to the title.
        strings = new String[] {decoded[1], decoded[2]};
    }
}
