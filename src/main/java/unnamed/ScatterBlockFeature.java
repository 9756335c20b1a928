/*
 * Grows a cluster of scatterBlock downward from an air position lying directly under anchorBlock,
 * returning false with no change otherwise. After placing the seed it makes 1500 random tries,
 * each filling only an air cell that touches exactly one scatterBlock, so every new block extends
 * from a single existing one.
 */
package unnamed;

import java.util.Random;

public class ScatterBlockFeature extends Goal2 {

    private static final String key = "";

    @Override
    public boolean generate(World2 parWorld, Random parRand, BlockPos position) {
        if (!parWorld.isAirBlock(position))
            return false;
        else if (parWorld.getBlockState(position.up()).getBlock() != Blocks.anchorBlock)
            return false;
        else {
            parWorld.setBlockState(position, Blocks.scatterBlock.getDefaultState(), 2);
            int j = 0;

            while (j < 1500) {
                // nextInt(8) minus nextInt(8) gives -7 to 7, clustered near 0, while the vertical
                // offset of 0 to 11 only goes downward.
                BlockPos pos2 = position.offset(parRand.nextInt(8) - parRand.nextInt(8), -parRand.nextInt(12), parRand.nextInt(8) - parRand.nextInt(8));
                Config state = parWorld.getBlockState(pos2).getBlock();

                if (state.getMaterial() == Material.air) {
                    int i1 = 0;
                    Direction2[] direction2s = Direction2.values();
                    int i = direction2s.length;
                    // Counting stops once a second neighbour is found, since two already rule the
                    // cell out.
                    for (int j1 = 0; j1 < i; j1++) {
                        Direction2 direction2 = direction2s[j1];
                        state = parWorld.getBlockState(pos2.offsetDirection(direction2)).getBlock();
                        if (state == Blocks.scatterBlock)
                            i1++;
                        if (i1 <= 1)
                            continue;
                        break;
                    }
                    if (i1 == 1)
                        parWorld.setBlockState(pos2, Blocks.scatterBlock.getDefaultState(), 2);
                }
                j++;
            }
            return true;
        }
    }
}
