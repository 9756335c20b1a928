/*
 * A decoration block, in the decorations creative tab, whose collision box is a full cube lowered
 * by 1/8 on top and which slows entities in contact by scaling their horizontal motion. The static
 * initializer fills tag by XORing each char once with a key chosen by index % 5.
 */
package unnamed;

public class SlowBlock
        extends Config {
    private static final String tag;

    // Decodes the XOR-masked string constant.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        String decoded;
        while (true) {
            if (state == 0) {
                int position = index;
                while (true) {
                    char ch = chars[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 12;
                            break;
                        case 1:
                            key = 72;
                            break;
                        case 2:
                            key = 85;
                            break;
                        case 3:
                            key = 49;
                            break;
                        default:
                            key = 92;
                            break;
                    }
                    chars[position] = (char) (ch ^ key);
                    index++;
                    if (length != 0) {
                        break;
                    }
                    position = length;
                }
                state = 1;
                continue;
            }
            if (length <= index) {
                decoded = new String(chars).intern();
                break;
            }
            state = 0;
        }
        tag = decoded;
    }

    public SlowBlock() {
        super(Material.decoration);
        this.setCreativeTab(CreativeTab.decorations);
    }

    @Override
    public BoundingBox getCollisionBox(World2 world, BlockPos pos, StateHolder state) {
        // Top face at y + 0.875 (1 - 0.125); the float subtraction is widened back to double.
        // Example: at y 10 the box spans 10 to 10.875.
        return new BoundingBox((double) pos.getX(), (double) pos.getY(), (double) pos.getZ(), (double) (pos.getX() + 1), (double) ((float) (pos.getY() + 1) - 0.125f), (double) (pos.getZ() + 1));
    }

    @Override
    public void onEntityCollision(World2 world, BlockPos pos, StateHolder state, Entity3 entityIn) {
        // Each collision call multiplies X and Z motion by 0.4 and leaves Y untouched; two calls
        // in a row leave 0.16 of the original.
        entityIn.motionX *= 0.4;
        entityIn.motionZ *= 0.4;
    }
}
