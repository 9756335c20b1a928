/*
 * World generator entry that sets the inherited state field to a block state, chosen at random
 * from stone-brick variants when useVariants is true and a fixed default otherwise.
 */
package unnamed;

import java.util.Random;

class RandomLootEntry extends WorldGenerator
{
    private static final String tag = "".intern();

    private RandomLootEntry() {
    }

	@Override
    public void generate(final Random random, final int index, final int chunkX, final int chunkZ, final boolean useVariants) {
        if (useVariants) {
            final float nextFloat = random.nextFloat();
            // One float picks the state: below 0.2 gives variantC (20%), below 0.5 variantB (30%),
            // below 0.55 the plain block's variant (5%), and the remaining 45% the variant block's
            // default.
            this.state = ((nextFloat < 0.2f) ? Blocks.variantBlock.getStateForVariant(StoneBrickBlock.variantC) : ((nextFloat < 0.5f) ? Blocks.variantBlock.getStateForVariant(StoneBrickBlock.variantB) : ((nextFloat < 0.55f) ? Blocks.plainBlock.getStateForVariant(ValueHolder.value.getValue()) : Blocks.variantBlock.getDefaultState())));
            return;
        }
        this.state = Blocks.defaultBlock.getDefaultState();
    }

    /**
     * Delegates to the private constructor; the argument is not used.
     */
    RandomLootEntry(final Object o) {
        this();
    }
}
