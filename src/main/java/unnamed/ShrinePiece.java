/*
 * Builds a small cobblestone-and-plank house with a stepped wooden-stair roof, glass windows,
 * bookshelves, stair seats with fence-post tables, a crafting table and a door. createPiece fixes
 * an oriented box 9 wide, 9 high and 6 deep and returns a piece only when the box passes
 * isBigEnough and intersects no piece already in the list. tryPlace first shifts the region to the
 * averaged ground height once, caching it in groundLevel, then writes blocks in local coordinates
 * through the inherited fill and set helpers. Later writes overwrite earlier ones, so the order of
 * steps shapes the result.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class ShrinePiece extends StructurePiece
{
    public ShrinePiece() { }

    /**
     * The random source is accepted but not used here.
     */
    public ShrinePiece(Level level, int depth, Random random, BlockBox box, Direction2 direction)
    {
        super(level, depth);
        this.facing = direction;
        this.region = box;
    }

    public static ShrinePiece createPiece(Level level, List list, Random random, int x, int y, int z, Direction2 direction, int depth)
    {
        BlockBox box = BlockBox.createOriented(x, y, z, 0, 0, 0, 9, 9, 6, direction);
        // Callers must handle null, returned for a box that is too small or overlaps an existing
        // piece.
        return isBigEnough(box) && StructureUtil.findIntersecting(list, box) == null ? new ShrinePiece(level, depth, random, box, direction) : null;
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box)
    {
        // A negative groundLevel means the piece has not been leveled yet, so the averaging runs
        // only on the first call.
        if(this.groundLevel < 0)
        {
            this.groundLevel = this.averageGroundLevel(world, box);
            // With no usable ground height the method still returns true but places nothing.
            if(this.groundLevel < 0) return true;

            // Moves the region so its top lands at groundLevel + 8, putting local y=0 on the
            // ground: maxY 70 and ground 64 shift by 64 - 70 + 8 = 2, giving maxY 72 and minY 64.
            this.region.move(0, this.groundLevel - this.region.maxY + 9 - 1, 0);
        }

        // Basic room
        fillWithBlocks(world, box, 1, 1, 1, 7, 5, 4, Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), false);
        // The air fill above clears the interior first; the floor at y=0 and the ceiling at y=5
        // are then laid over it, and the layers at y=6 (z 1..4) and y=7 (z 2..3) narrow toward the
        // ridge.
        fillWithBlocks(world, box, 0, 0, 0, 8, 0, 5, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 0, 5, 0, 8, 5, 5, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 0, 6, 1, 8, 6, 4, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 0, 7, 2, 8, 7, 3, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);

        // Stairs on roof
        final int frontStairsMeta = getMetadataWithOffset(Blocks.woodenStairs, 3);
        final int backStairsMeta = getMetadataWithOffset(Blocks.woodenStairs, 2);
        // Each k lays one full row of stairs on both slopes at height 6+k, front at z=k and back
        // at z=5-k: k=0 gives y=6 at z=0 and z=5, k=2 meets at the ridge at z=2 and z=3, and k=-1
        // is the eave at y=5, one row outside the walls at z=-1 and z=6.
        for(int k = -1; k <= 2; k++)
        {
            for(int l = 0; l <= 8; l++)
            {
                setBlockState(world, Blocks.woodenStairs.getStateFromMeta(frontStairsMeta), l, 6 + k, k, box);
                setBlockState(world, Blocks.woodenStairs.getStateFromMeta(backStairsMeta), l, 6 + k, 5 - k, box);
            }
        }

        // Walls of bottom floor
        fillWithBlocks(world, box, 0, 1, 0, 0, 1, 5, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        // Bottom row y=1 is cobblestone on all four sides except x=1 on the front wall (z=0), left
        // open for the door.
        fillWithBlocks(world, box, 1, 1, 5, 8, 1, 5, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 8, 1, 0, 8, 1, 4, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 2, 1, 0, 7, 1, 0, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        // Cobblestone corner posts from y=2 to y=4; the plank fills after them cover only the
        // spans between corners.
        fillWithBlocks(world, box, 0, 2, 0, 0, 4, 0, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 0, 2, 5, 0, 4, 5, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 8, 2, 5, 8, 4, 5, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 8, 2, 0, 8, 4, 0, Blocks.cobblestone.getDefaultState(), Blocks.cobblestone.getDefaultState(), false);
        fillWithBlocks(world, box, 0, 2, 1, 0, 4, 4, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
        fillWithBlocks(world, box, 1, 2, 5, 7, 4, 5, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
        fillWithBlocks(world, box, 8, 2, 1, 8, 4, 4, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
        fillWithBlocks(world, box, 1, 2, 0, 7, 4, 0, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);

        // Windows replace planks just placed: three wide and two high in the front wall at x=4..6.
        setBlockState(world, Blocks.glassPane.getDefaultState(), 4, 2, 0, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 5, 2, 0, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 6, 2, 0, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 4, 3, 0, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 5, 3, 0, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 6, 3, 0, box);

        // Two by two windows centered in each side wall, at z=2..3 on x=0 and x=8.
        setBlockState(world, Blocks.glassPane.getDefaultState(), 0, 2, 2, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 0, 2, 3, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 0, 3, 2, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 0, 3, 3, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 8, 2, 2, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 8, 2, 3, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 8, 3, 2, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 8, 3, 3, box);

        // Back wall windows at y=2 leave x=4 as plank between two pairs.
        setBlockState(world, Blocks.glassPane.getDefaultState(), 2, 2, 5, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 3, 2, 5, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 5, 2, 5, box);
        setBlockState(world, Blocks.glassPane.getDefaultState(), 6, 2, 5, box);

        // Shelves along the back wall
        fillWithBlocks(world, box, 1, 4, 1, 7, 4, 1, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
        // Plank rows at y=4 along z=1 and z=4, with bookshelves directly below the back row at
        // y=3.
        fillWithBlocks(world, box, 1, 4, 4, 7, 4, 4, Blocks.planks.getDefaultState(), Blocks.planks.getDefaultState(), false);
        fillWithBlocks(world, box, 1, 3, 4, 7, 3, 4, Blocks.bookshelf.getDefaultState(), Blocks.bookshelf.getDefaultState(), false);
        setBlockState(world, Blocks.planks.getDefaultState(), 7, 1, 4, box);
        setBlockState(world, Blocks.woodenStairs.getStateFromMeta(getMetadataWithOffset(Blocks.woodenStairs, 0)), 7, 1, 3, box);

        // Seats and tables
        final int seatStairsMeta = getMetadataWithOffset(Blocks.woodenStairs, 3);
        // Four stair seats in a row at z=4, x=3..6, all sharing one orientation.
        setBlockState(world, Blocks.woodenStairs.getStateFromMeta(seatStairsMeta), 6, 1, 4, box);
        setBlockState(world, Blocks.woodenStairs.getStateFromMeta(seatStairsMeta), 5, 1, 4, box);
        setBlockState(world, Blocks.woodenStairs.getStateFromMeta(seatStairsMeta), 4, 1, 4, box);
        setBlockState(world, Blocks.woodenStairs.getStateFromMeta(seatStairsMeta), 3, 1, 4, box);
        // Each fence post topped by a pressure plate forms a table in front of the seats, at x=6
        // and x=4.
        setBlockState(world, Blocks.fence.getDefaultState(), 6, 1, 3, box);
        setBlockState(world, Blocks.pressurePlate.getDefaultState(), 6, 2, 3, box);
        setBlockState(world, Blocks.fence.getDefaultState(), 4, 1, 3, box);
        setBlockState(world, Blocks.pressurePlate.getDefaultState(), 4, 2, 3, box);

        // Workbench and doorway
        setBlockState(world, Blocks.craftingTable.getDefaultState(), 7, 1, 1, box);
        // Cleared only after all walls exist, since the front plank fill at z=0 covers x=1 at y=2
        // and would otherwise block the doorway.
        setBlockState(world, Blocks.air.getDefaultState(), 1, 1, 0, box);
        setBlockState(world, Blocks.air.getDefaultState(), 1, 2, 0, box);
        // Door goes into the cleared two-high gap at x=1 on the front wall.
        placeDoor(world, box, random, 1, 1, 0, Direction2.byHorizontalIndex(getMetadataWithOffset(Blocks.door, 1)));

        // Step in front of the door when the ground below is solid
        if(getBlockAt(world, 1, 0, -1, box).getBlock().getMaterial() == Material.AIR && getBlockAt(world, 1, -1, -1, box).getBlock().getMaterial() != Material.AIR)
        {
            // The step sits at floor height, one block outside the front wall at z=-1.
            setBlockState(world, Blocks.stoneStairs.getStateFromMeta(getMetadataWithOffset(Blocks.stoneStairs, 3)), 1, 0, -1, box);
        }

        // Clear the space above and fill the foundation below
        for(int l = 0; l < 6; l++)
        {
            // Covers all 54 columns of the 9 by 6 footprint, starting just above the top row (y=9)
            // and just below the floor (y=-1).
            for(int i1 = 0; i1 < 9; i1++)
            {
                placeColumnDown(world, i1, 9, l, box);
                fillDownwards(world, Blocks.cobblestone.getDefaultState(), i1, -1, l, box);
            }
        }

        // Runs last, after the foundation; both this path and the early return report true.
        placeRandomBlocks(world, box, 2, 1, 2, 1);
        return true;
    }

    /**
     * Returns 1 whatever the inputs.
     */
    @Override
    protected int adjustMeta(int i, int j)
    {
        return 1;
    }
}
