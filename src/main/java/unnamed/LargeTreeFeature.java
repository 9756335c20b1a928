/*
 * Grows a small tree with a square leaf crown, optionally with vines and cocoa. generate first
 * checks that the tree fits within heights 1 to 256 and that every block in its volume is
 * replaceable. It then requires grass, dirt or farmland underneath. Only after that does it place
 * blocks: the block below, the leaves, the trunk with its side vines, and, when vines are enabled,
 * hanging vines and cocoa. A failed check returns false before anything is placed.
 */
package unnamed;

import java.util.Random;

public class LargeTreeFeature extends BaseFeature
{
    /**
     * Base trunk height; generate adds 0 to 2 to it at random.
     */
    private final int height;
    private final boolean vines;
    /**
     * Metadata handed to placeBlock for every log and every leaf block.
     */
    private final int trunkMeta;
    private final int leafMeta;

    /**
     * Defaults are base height 4, metadata 0 for both trunk and leaves, and no vines.
     */
    public LargeTreeFeature(boolean notify)
    {
        this(notify, 4, 0, 0, false);
    }

    public LargeTreeFeature(boolean notify, int height, int trunkMeta, int leafMeta, boolean vines)
    {
        super(notify);
        this.height = height;
        this.trunkMeta = trunkMeta;
        this.leafMeta = leafMeta;
        this.vines = vines;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos)
    {
        // i is the trunk height: with the default height 4 it is 4, 5 or 6.
        int i = random.nextInt(3) + this.height;
        boolean flag = true;

        // Rejects positions where the space checked above, up to y + i + 1, would leave the range
        // 1 to 256.
        if (pos.getY() >= 1 && pos.getY() + i + 1 <= 256)
        {
            int x;
            int z;

            // Checks layers from the base up to one block above the crown. The radius is 0 at the
            // base, 2 for the top three layers and 1 in between, so i = 5 at y = 64 gives radii
            // 0,1,1,1,2,2,2 for y 64..70. Once flag turns false the x/z loops stop, but the layer
            // loop still runs to its end.
            for (int j = pos.getY(); j <= pos.getY() + 1 + i; ++j)
            {
                byte radius = 1;

                if (j == pos.getY())
                {
                    radius = 0;
                }

                if (j >= pos.getY() + 1 + i - 2)
                {
                    radius = 2;
                }

                for (x = pos.getX() - radius; x <= pos.getX() + radius && flag; ++x)
                {
                    for (z = pos.getZ() - radius; z <= pos.getZ() + radius && flag; ++z)
                    {
                        if (j >= 0 && j < 256)
                        {
                            if (!this.isReplaceable(world.getBlockState(new BlockPos(x, j, z)).getBlock()))
                            {
                                flag = false;
                            }
                        }
                        else
                        {
                            flag = false;
                        }
                    }
                }
            }

            if (!flag)
            {
                return false;
            }
            else
            {
                Config soil = world.getBlockState(pos.down()).getBlock();

                // Soil must be grass, dirt or farmland, and the height bound keeps the top leaf
                // layer at y + i below 256.
                if ((soil == Blocks.grass || soil == Blocks.dirt || soil == Blocks.farmland) && pos.getY() < 256 - i - 1)
                {
                    this.placeLog(world, pos.down());
                    byte leafDepth = 3;
                    byte leafBase = 0;
                    int l;
                    int dy;
                    int r;
                    int bx;

                    // Places four leaf layers from y + i - 3 to y + i. r = 1 - dy/2 uses Java's
                    // truncating division, giving radii 2, 2, 1, 1 from bottom to top (for example
                    // dy = -3 gives -3/2 = -1, so r = 2). A corner cell gets leaves only when
                    // nextInt(2) is nonzero and dy is not 0. Corners of the top layer are
                    // therefore always skipped, and lower corners get leaves half the time.
                    for (l = pos.getY() - leafDepth + i; l <= pos.getY() + i; ++l)
                    {
                        dy = l - (pos.getY() + i);
                        r = leafBase + 1 - dy / 2;

                        for (bx = pos.getX() - r; bx <= pos.getX() + r; ++bx)
                        {
                            int dx = bx - pos.getX();

                            for (int bz = pos.getZ() - r; bz <= pos.getZ() + r; ++bz)
                            {
                                int dz = bz - pos.getZ();

                                // corners of each leaf layer are left out at random, except on the top layer
                                if (Math.abs(dx) != r || Math.abs(dz) != r || random.nextInt(2) != 0 && dy != 0)
                                {
                                    BlockPos leafPos = new BlockPos(bx, l, bz);
                                    Config block = world.getBlockState(leafPos).getBlock();

                                    // Leaves replace only air, leaves or plants, so any other
                                    // block already in the crown stays.
                                    if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves || block.getMaterial() == Material.plants)
                                    {
                                        this.placeBlock(world, leafPos, Blocks.leaves, this.leafMeta);
                                    }
                                }
                            }
                        }
                    }

                    // The trunk fills y to y + i - 1, so the top leaf layer at y + i sits one
                    // block above it. Each trunk block goes only where there is air, leaves or
                    // plants.
                    for (l = 0; l < i; ++l)
                    {
                        Config block = world.getBlockState(pos.up(l)).getBlock();

                        if (block.getMaterial() == Material.air || block.getMaterial() == Material.leaves || block.getMaterial() == Material.plants)
                        {
                            this.placeBlock(world, pos.up(l), Blocks.log, this.trunkMeta);

                            // From the second trunk block upward, each of the four sides gets a
                            // vine with chance 2/3 when that side is air.
                            if (this.vines && l > 0)
                            {
                                if (random.nextInt(3) > 0 && world.isAirBlock(pos.offset(-1, l, 0)))
                                {
                                    this.placeBlock(world, pos.offset(-1, l, 0), Blocks.vine, Properties2.westSide);
                                }

                                if (random.nextInt(3) > 0 && world.isAirBlock(pos.offset(1, l, 0)))
                                {
                                    this.placeBlock(world, pos.offset(1, l, 0), Blocks.vine, Properties2.eastSide);
                                }

                                if (random.nextInt(3) > 0 && world.isAirBlock(pos.offset(0, l, -1)))
                                {
                                    this.placeBlock(world, pos.offset(0, l, -1), Blocks.vine, Properties2.northSide);
                                }

                                if (random.nextInt(3) > 0 && world.isAirBlock(pos.offset(0, l, 1)))
                                {
                                    this.placeBlock(world, pos.offset(0, l, 1), Blocks.vine, Properties2.southSide);
                                }
                            }
                        }
                    }

                    int n;

                    if (this.vines)
                    {
                        // Scans the crown layers with radii 3, 3, 2, 2 (2 - n/2 for n = -3..0),
                        // one wider than the leaf radii, and acts only on cells that hold leaves.
                        for (l = pos.getY() - 3 + i; l <= pos.getY() + i; ++l)
                        {
                            n = l - (pos.getY() + i);
                            r = 2 - n / 2;

                            for (bx = pos.getX() - r; bx <= pos.getX() + r; ++bx)
                            {
                                for (int bz = pos.getZ() - r; bz <= pos.getZ() + r; ++bz)
                                {
                                    BlockPos leafPos = new BlockPos(bx, l, bz);

                                    if (world.getBlockState(leafPos).getBlock().getMaterial() == Material.leaves)
                                    {
                                        BlockPos coordinates2 = leafPos.west();
                                        BlockPos coordinates3 = leafPos.east();
                                        BlockPos coordinates4 = leafPos.north();
                                        BlockPos coordinates5 = leafPos.south();

                                        // Each air neighbour of a leaf block starts a hanging vine
                                        // with chance 1/4, independently per side.
                                        if (random.nextInt(4) == 0 && world.getBlockState(coordinates2).getBlock().getMaterial() == Material.air)
                                        {
                                            this.placeVinesDown(world, coordinates2, Properties2.westSide);
                                        }

                                        if (random.nextInt(4) == 0 && world.getBlockState(coordinates3).getBlock().getMaterial() == Material.air)
                                        {
                                            this.placeVinesDown(world, coordinates3, Properties2.eastSide);
                                        }

                                        if (random.nextInt(4) == 0 && world.getBlockState(coordinates4).getBlock().getMaterial() == Material.air)
                                        {
                                            this.placeVinesDown(world, coordinates4, Properties2.northSide);
                                        }

                                        if (random.nextInt(4) == 0 && world.getBlockState(coordinates5).getBlock().getMaterial() == Material.air)
                                        {
                                            this.placeVinesDown(world, coordinates5, Properties2.southSide);
                                        }
                                    }
                                }
                            }
                        }

                        // Cocoa needs a 1-in-5 roll and i > 5, which with the default height means
                        // only i = 6. It fills two rows, at y + i - 5 and y + i - 4. Each of the
                        // four directions is tried with chance 1/4 on the first row and 1/3 on the
                        // second.
                        if (random.nextInt(5) == 0 && i > 5)
                        {
                            for (l = 0; l < 2; ++l)
                            {
                                for (n = 0; n < 4; ++n)
                                {
                                    if (random.nextInt(4 - l) == 0)
                                    {
                                        r = random.nextInt(3);
                                        bx = Direction2.byHorizontalIndex(n).getOpposite().getOffsetX();
                                        int offsetZ = Direction2.byHorizontalIndex(n).getOpposite().getOffsetZ();
                                        // Metadata packs a random value 0..2, shifted left by 2,
                                        // with the direction's horizontal index; for example 2 and
                                        // index 1 give 9. The block sits at the trunk position
                                        // moved by the opposite direction's offset.
                                        this.placeBlock(world, pos.offset(bx, i - 5 + l, offsetZ), Blocks.cocoa, r << 2 | Direction2.byHorizontalIndex(n).getHorizontalIndex());
                                    }
                                }
                            }
                        }
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Places a vine at pos, then extends it down through air for at most four more blocks, so a
     * hanging vine is 1 to 5 blocks long. Every vine block gets the same side metadata.
     */
    private void placeVinesDown(World2 world, BlockPos pos, int meta)
    {
        this.placeBlock(world, pos, Blocks.vine, meta);
        int l = 4;

        for (BlockPos next = pos.down(); world.getBlockState(next).getBlock().getMaterial() == Material.air && l > 0; --l)
        {
            this.placeBlock(world, next, Blocks.vine, meta);
            next = next.down();
        }
    }
}
