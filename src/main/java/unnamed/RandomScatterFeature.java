/*
 * Makes ten tries at placing the scatter block near pos. A try succeeds only on an air block that
 * the block accepts. The method returns true even when nothing was placed.
 */
package unnamed;

import java.util.Random;

public class RandomScatterFeature extends Goal2
{
    @Override
    public boolean generate(World2 world, Random random, BlockPos pos)
    {
        for (int l = 0; l < 10; ++l)
        {
            // Subtracting two nextInt draws gives offsets from -7 to 7 horizontally and -3 to 3
            // vertically, weighted towards 0.
            int x = pos.getX() + random.nextInt(8) - random.nextInt(8);
            int y = pos.getY() + random.nextInt(4) - random.nextInt(4);
            int z = pos.getZ() + random.nextInt(8) - random.nextInt(8);

            if (world.isAirBlock(new BlockPos(x, y, z)))
            {
                if (Blocks.scatterBlock.canPlaceBlockAt(world, new BlockPos(x, y, z)))
                {
                    world.setBlockState(new BlockPos(x, y, z), Blocks.scatterBlock.getDefaultState(), 2);
                }
            }
        }

        return true;
    }
}
