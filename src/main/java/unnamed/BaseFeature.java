/*
 * Shared base for world-generation features built on Goal2. It gives subclasses a test for which
 * blocks a feature may overwrite, an empty post-generation hook, and log placement that skips
 * positions already holding a log.
 */
package unnamed;

import java.util.Random;

public abstract class BaseFeature extends Goal2 {
    public BaseFeature(boolean notify) {
        super(notify);
    }

    /**
     * Air and plant material pass, as do the listed blocks compared by identity; any other block,
     * such as stone, blocks placement.
     */
    protected boolean isReplaceable(Config block) {
        return block.getMaterial() == Material.AIR || block.getMaterial() == Material.PLANT || block == Blocks.SNOW_LAYER ||
                block == Blocks.LOG || block == Blocks.FERN || block == Blocks.DEAD_BUSH ||
                block == Blocks.POPPY_FLOWER || block == Blocks.SUGAR_CANE;
    }

    /**
     * Does nothing here; subclasses override it to act after generation.
     */
    public void postGenerate(World2 world, Random random, BlockPos pos) {
    }

    protected void placeLog(World2 world, BlockPos pos) {
        // Reading the current block first avoids rewriting a log that is already there.
        if (world.getBlockState(pos).getBlock() != Blocks.LOG) {
            this.setBlockState(world, pos, Blocks.LOG.getDefaultState());
        }
    }

    private static final String text;

    // XOR-decodes the constant; a string of at most one character is decoded before the length check
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkLength = length != 1;

        while (true) {
            if (!checkLength) {
                char c = chars[index];
                int key;
                // The key repeats every five characters; index 6 uses the case 1 key.
                switch (index % 5) {
                    case 0:
                        key = 1;
                        break;
                    case 1:
                        key = 46;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 38;
                        break;
                }

                chars[index] = (char) (c ^ key);
                index++;
                checkLength = true;
                continue;
            }

            if (length <= index) {
                text = new String(chars).intern();
                break;
            }

            checkLength = false;
        }
    }
}
