/*
 * Places a block and, when built with subtyped set, treats the stack's damage as a subtype. The
 * damage passes straight through as placement metadata, selects the render colour through the
 * block state for that metadata, and may add a suffix from subNames to the translation key.
 */
package unnamed;

public class SubtypeBlockItem extends BlockPlacingItem {
    private final Config blocks;
    private String[] subNames;
    private static final String decodedText;

    public SubtypeBlockItem(Config blocks, boolean subtyped) {
        super(blocks);
        this.blocks = blocks;
        // With subtypes on, max damage is 0 and the damage value serves as the variant id instead
        // of wear.
        if (subtyped) {
            this.setMaxDamage(0);
            this.setHasSubtypes(true);
        }

    }

    @Override
    public int getColor(ItemStack stack, int damage) {
        // The raw damage is mapped to a block state, and the block gives that state's colour.
        return this.blocks.getRenderColor(this.blocks.getStateFromMeta(stack.getRawDamage()));
    }

    @Override
    public int getMetadata(int damage) {
        // Identity mapping, so damage n places metadata n.
        return damage;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public SubtypeBlockItem setSubNames(String[] names) {
        this.subNames = names;
        return this;
    }

    @Override
    public String getUnlocalizedName(ItemStack stack) {
        if (this.subNames == null) {
            return super.getUnlocalizedName(stack);
        } else {
            int damage = stack.getRawDamage();
            // Damage outside 0 to length - 1 falls back to the base key; for example, with three
            // names, damage 3 gives the base key.
            return damage >= 0 && damage < this.subNames.length ? super.getUnlocalizedName(stack) + "" + this.subNames[damage] : super.getUnlocalizedName(stack);
        }
    }

    // Decodes the obfuscated string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;
        // Only a one-character literal starts in mode 0; any other length begins with the end
        // check.
        if (length == 1) {
            mode = 0;
        } else {
            mode = 1;
        }
        while (true) {
            if (mode == 0) {
                char[] work = buffer;
                int pos = index;
                while (true) {
                    char c = work[pos];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 18;
                            break;
                        case 1:
                            key = 30;
                            break;
                        case 2:
                            key = 2;
                            break;
                        case 3:
                            key = 118;
                            break;
                        default:
                            key = 25;
                            break;
                    }
                    work[pos] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    work = buffer;
                    pos = limit;
                }
                mode = 1;
                continue;
            }
            // When every character is done, the buffer becomes the interned string, which is
            // stored in decodedText.
            if ((limit = limit) <= index) {
                String decoded = new String(buffer).intern();
                int pos = limit;
                decodedText = decoded;
                break;
            }
            mode = 0;
        }
    }
}
