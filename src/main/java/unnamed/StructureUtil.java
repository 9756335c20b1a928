/*
 * Base type for one piece of a generated structure. Each piece keeps a world-space box, an
 * optional horizontal facing and a depth, and can write itself to and read itself from a
 * CompoundTag. Its drawing helpers take piece-local coordinates and pass them through transformX,
 * transformY and transformZ, which use region and facing. Each helper then writes only where the
 * world position lies inside the caller's bounds box, so one piece can be drawn across several
 * calls, each clipped to a different box. rotateForBlock turns block metadata to match facing, and
 * findIntersecting tests a candidate box against pieces already in a list. Subclasses supply
 * saveAdditional, loadAdditional and tryPlace, and save and load handle the base fields before
 * calling those hooks.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Holds no world reference of its own; every method that reads or writes blocks takes the World2
 * as a parameter.
 */
public abstract class StructureUtil {
    /**
     * World-space box the piece covers. The transforms offset local coordinates from its corners,
     * save calls toArray on it, and isLiquidInBox widens it by one block.
     */
    protected BlockBox region;
    /**
     * Null makes transformX and transformZ return local coordinates unchanged, and also makes
     * transformY skip the minY offset. Saved as -1.
     */
    protected Direction2 facing;
    /**
     * Round-trips through save and load under keys[0]; getDepth exposes it.
     */
    protected int depth;

    /**
     * Leaves region and facing null and depth 0. Region must be set, by load or a subclass, before
     * save or any drawing helper runs, or dereferencing it throws NullPointerException.
     */
    public StructureUtil() {
    }

    protected StructureUtil(int depth) {
        this.depth = depth;
    }

    /**
     * Writes the class id, the region as an int array, the facing index (or -1 when facing is
     * null) and the depth, then lets the subclass append its own keys to the same tag.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString(keys[2], ClassIds.getId(this));
        tag.putIntArray(keys[1], this.region.toArray());
        tag.putInt("", this.facing == null ? -1 : this.facing.getIndex());
        tag.putInt(keys[0], this.depth);
        this.saveAdditional(tag);
        return tag;
    }

    /**
     * Called last by save on the same tag, so subclass keys sit beside the base keys and would
     * overwrite them if they reused a key.
     */
    protected abstract void saveAdditional(CompoundTag tag);

    /**
     * Mirrors save. If the region key is absent, the current region is kept rather than cleared.
     * The world parameter is not read here.
     */
    public void load(World2 world, CompoundTag tag) {
        if (tag.contains(keys[1])) {
            this.region = new BlockBox(tag.getIntArray(keys[1]));
        }

        int facingIndex = tag.getInt("");
        // A stored -1 restores a null facing; any other value goes through Direction2.byIndex, the
        // inverse of the getIndex used by save.
        this.facing = facingIndex == -1 ? null : Direction2.byIndex(facingIndex);
        this.depth = tag.getInt(keys[0]);
        this.loadAdditional(tag);
    }

    /**
     * Runs after the base fields are restored, so a subclass can already rely on region, facing
     * and depth here.
     */
    protected abstract void loadAdditional(CompoundTag tag);

    /**
     * The base version adds nothing to pieces; it is a hook for pieces that spawn neighbours.
     */
    public void placeChildren(StructureUtil start, List pieces, Random random) {
    }

    /**
     * Implementations should write only inside bounds; the drawing helpers below enforce this for
     * each block they set.
     */
    public abstract boolean tryPlace(World2 world, Random random, BlockBox bounds);

    public BlockBox getBounds() {
        return this.region;
    }

    public int getDepth() {
        return this.depth;
    }

    /**
     * Linear scan that returns the first piece whose box is non-null and intersects bounds, or
     * null when none does or the list is empty. Every element is cast to StructureUtil, so any
     * other element type throws ClassCastException.
     */
    public static StructureUtil findIntersecting(List pieces, BlockBox bounds) {
        Iterator iterator = pieces.iterator();

        StructureUtil piece;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            // A piece with a null box is skipped rather than treated as a hit.
            piece = (StructureUtil)iterator.next();
        } while(piece.getBounds() == null || !piece.getBounds().intersects(bounds));

        return piece;
    }

    /**
     * Returns a new BlockPos built from the region's minimum corner.
     */
    public BlockPos getEntrance() {
        return new BlockPos(this.region.getMinCorner());
    }

    /**
     * Returns true as soon as any liquid block is found on the shell of the region grown by one
     * block on every side and clipped to bounds. Only the six faces of that clipped box are read,
     * not its interior.
     */
    protected boolean isLiquidInBox(World2 world, BlockBox bounds) {
        int flag = Config.flag;
        // Example: region x 0..4 inside bounds x 0..100 gives minX = max(-1, 0) = 0 and maxX =
        // min(5, 100) = 5.
        int minX = Math.max(this.region.minX - 1, bounds.minX);
        int minY = Math.max(this.region.minY - 1, bounds.minY);
        int minZ = Math.max(this.region.minZ - 1, bounds.minZ);
        int maxX = Math.min(this.region.maxX + 1, bounds.maxX);
        int maxY = Math.min(this.region.maxY + 1, bounds.maxY);
        int maxZ = Math.min(this.region.maxZ + 1, bounds.maxZ);

        // Bottom and top faces
        int row;
        // For each (x, z), both the minY and maxY planes are read before moving on, so a liquid on
        // either plane stops the scan at once.
        for(row = minX; row <= maxX; ++row) {
            for(int z = minZ; z <= maxZ; ++z) {
                if (world.getBlockState(new BlockPos(row, minY, z)).getBlock().getMaterial().isLiquid()) {
                    return true;
                }

                if (world.getBlockState(new BlockPos(row, maxY, z)).getBlock().getMaterial().isLiquid()) {
                    return true;
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

        // Front and back faces
        for(row = minX; row <= maxX; ++row) {
            for(int y = minY; y <= maxY; ++y) {
                if (world.getBlockState(new BlockPos(row, y, minZ)).getBlock().getMaterial().isLiquid()) {
                    return true;
                }

                if (world.getBlockState(new BlockPos(row, y, maxZ)).getBlock().getMaterial().isLiquid()) {
                    return true;
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

        // Side faces
        for(row = minZ; row <= maxZ; ++row) {
            // Here row walks z; the two x faces at minX and maxX are checked column by column.
            for(int y = minY; y <= maxY; ++y) {
                if (world.getBlockState(new BlockPos(minX, y, row)).getBlock().getMaterial().isLiquid()) {
                    return true;
                }

                if (world.getBlockState(new BlockPos(maxX, y, row)).getBlock().getMaterial().isLiquid()) {
                    return true;
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

        return false;
    }

    /**
     * Maps a local (x, z) to world x. The case chosen comes from DirectionLookup.MAP indexed by
     * the facing's ordinal. Cases 1 and 2 offset x from minX, case 3 counts z back from maxX, and
     * case 4 offsets z from minX.
     */
    protected int transformX(int x, int z) {
        if (this.facing == null) {
            return x;
        } else {
            // Any value MAP yields other than 1 to 4 falls to default and returns the local x
            // untouched.
            switch(DirectionLookup.MAP[this.facing.ordinal()]) {
                case 1:
                case 2:
                    return this.region.minX + x;
                case 3:
                    // Example: region x 10..20 and local z = 5 give 20 - 5 = 15.
                    return this.region.maxX - z;
                case 4:
                    return this.region.minX + z;
                default:
                    return x;
            }
        }
    }

    /**
     * Adds region.minY only when facing is set, matching transformX and transformZ, which also
     * return local values for a null facing.
     */
    protected int transformY(int y) {
        return this.facing == null ? y : y + this.region.minY;
    }

    /**
     * Partner of transformX under the same MAP cases. Case 1 counts z back from maxZ, case 2
     * offsets z from minZ, and cases 3 and 4 offset x from minZ, so x and z swap roles there.
     */
    protected int transformZ(int x, int z) {
        if (this.facing == null) {
            return z;
        } else {
            switch(DirectionLookup.MAP[this.facing.ordinal()]) {
                case 1:
                    // Example: region z 30..40 and local z = 5 give 40 - 5 = 35, while case 2
                    // would give 30 + 5 = 35 only for this symmetric pick; local z = 2 gives 38
                    // here and 32 under case 2.
                    return this.region.maxZ - z;
                case 2:
                    return this.region.minZ + z;
                case 3:
                case 4:
                    return this.region.minZ + x;
                default:
                    return z;
            }
        }
    }

    /**
     * Returns the metadata value that block should get so it faces the same way after the piece is
     * turned to this.facing. Each block family has its own table. A null or NORTH facing, and any
     * combination not listed, returns meta unchanged.
     */
    protected int rotateForBlock(Config block, int meta) {
        // Rails change only for WEST or EAST. There meta 1 becomes 0 and every other value becomes
        // 1, so any value other than 1 ends up as 1.
        if (block == Blocks.RAIL) {
            if (this.facing == Direction2.WEST || this.facing == Direction2.EAST) {
                if (meta == 1) {
                    return 0;
                }

                return 1;
            }
        } else if (block instanceof RotatableBlock) {
            if (this.facing == Direction2.SOUTH) {
                if (meta == 0) {
                    return 2;
                }

                if (meta == 2) {
                    return 0;
                }
            } else if (this.facing == Direction2.WEST) {
                // Example: WEST with meta 3 gives (3 + 1) & 3 = 0.
                return meta + 1 & 3;
            }

            if (this.facing == Direction2.EAST) {
                // Example: EAST with meta 0 gives (0 + 3) & 3 = 3.
                return meta + 3 & 3;
            }
        } else if (block != Blocks.STONE_STAIRS && block != Blocks.OAK_STAIRS && block != Blocks.NETHER_BRICK_STAIRS && block != Blocks.STONE_BRICK_STAIRS && block != Blocks.SANDSTONE_STAIRS) {
            // Ladders compare meta against horizontal indices. SOUTH swaps north and south, while
            // WEST and EAST remap all four directions through the tables below.
            if (block == Blocks.LADDER) {
                if (this.facing == Direction2.SOUTH) {
                    if (meta == Direction2.NORTH.getHorizontalIndex()) {
                        return Direction2.SOUTH.getHorizontalIndex();
                    }

                    if (meta == Direction2.SOUTH.getHorizontalIndex()) {
                        return Direction2.NORTH.getHorizontalIndex();
                    }
                } else if (this.facing == Direction2.WEST) {
                    if (meta == Direction2.NORTH.getHorizontalIndex()) {
                        return Direction2.WEST.getHorizontalIndex();
                    }

                    if (meta == Direction2.SOUTH.getHorizontalIndex()) {
                        return Direction2.EAST.getHorizontalIndex();
                    }

                    if (meta == Direction2.WEST.getHorizontalIndex()) {
                        return Direction2.NORTH.getHorizontalIndex();
                    }

                    if (meta == Direction2.EAST.getHorizontalIndex()) {
                        return Direction2.SOUTH.getHorizontalIndex();
                    }
                } else if (this.facing == Direction2.EAST) {
                    if (meta == Direction2.NORTH.getHorizontalIndex()) {
                        return Direction2.EAST.getHorizontalIndex();
                    }

                    if (meta == Direction2.SOUTH.getHorizontalIndex()) {
                        return Direction2.WEST.getHorizontalIndex();
                    }

                    if (meta == Direction2.WEST.getHorizontalIndex()) {
                        return Direction2.NORTH.getHorizontalIndex();
                    }

                    if (meta == Direction2.EAST.getHorizontalIndex()) {
                        return Direction2.SOUTH.getHorizontalIndex();
                    }
                }
            } else if (block == Blocks.BUTTON) {
                // Buttons use raw values 1..4. SOUTH swaps 3 and 4, and WEST and EAST each permute
                // all four values; values outside 1..4 pass through unchanged.
                if (this.facing == Direction2.SOUTH) {
                    if (meta == 3) {
                        return 4;
                    }

                    if (meta == 4) {
                        return 3;
                    }
                } else if (this.facing == Direction2.WEST) {
                    if (meta == 3) {
                        return 1;
                    }

                    if (meta == 4) {
                        return 2;
                    }

                    if (meta == 2) {
                        return 3;
                    }

                    if (meta == 1) {
                        return 4;
                    }
                } else if (this.facing == Direction2.EAST) {
                    if (meta == 3) {
                        return 2;
                    }

                    if (meta == 4) {
                        return 1;
                    }

                    if (meta == 2) {
                        return 3;
                    }

                    if (meta == 1) {
                        return 4;
                    }
                }
            } else if (block != Blocks.TRIPWIRE_HOOK && !(block instanceof Config)) {
                // Pistons, sticky pistons, levers and dispensers use horizontal indices. For
                // SOUTH, only north and south are flipped via getOpposite, so east and west keep
                // their value.
                if (block == Blocks.PISTON || block == Blocks.STICKY_PISTON || block == Blocks.LEVER || block == Blocks.DISPENSER) {
                    if (this.facing == Direction2.SOUTH) {
                        if (meta == Direction2.NORTH.getHorizontalIndex() || meta == Direction2.SOUTH.getHorizontalIndex()) {
                            // Example: a north index under SOUTH returns the south index, and vice
                            // versa.
                            return Direction2.byHorizontalIndex(meta).getOpposite().getHorizontalIndex();
                        }
                    } else if (this.facing == Direction2.WEST) {
                        if (meta == Direction2.NORTH.getHorizontalIndex()) {
                            return Direction2.WEST.getHorizontalIndex();
                        }

                        if (meta == Direction2.SOUTH.getHorizontalIndex()) {
                            return Direction2.EAST.getHorizontalIndex();
                        }

                        if (meta == Direction2.WEST.getHorizontalIndex()) {
                            return Direction2.NORTH.getHorizontalIndex();
                        }

                        if (meta == Direction2.EAST.getHorizontalIndex()) {
                            return Direction2.SOUTH.getHorizontalIndex();
                        }
                    } else if (this.facing == Direction2.EAST) {
                        if (meta == Direction2.NORTH.getHorizontalIndex()) {
                            return Direction2.EAST.getHorizontalIndex();
                        }

                        if (meta == Direction2.SOUTH.getHorizontalIndex()) {
                            return Direction2.WEST.getHorizontalIndex();
                        }

                        if (meta == Direction2.WEST.getHorizontalIndex()) {
                            return Direction2.NORTH.getHorizontalIndex();
                        }

                        if (meta == Direction2.EAST.getHorizontalIndex()) {
                            return Direction2.SOUTH.getHorizontalIndex();
                        }
                    }
                }
            } else {
                // Blocks reaching this branch read meta as a full direction index through byIndex
                // rather than a horizontal index. The result is written back with getIndex.
                Direction2 direction = Direction2.byIndex(meta);
                if (this.facing == Direction2.SOUTH) {
                    if (direction == Direction2.SOUTH || direction == Direction2.NORTH) {
                        // Under SOUTH, a south or north direction is rotated one step clockwise,
                        // and that rotated direction's index is returned.
                        return direction.rotateClockwise().getIndex();
                    }
                } else if (this.facing == Direction2.WEST) {
                    if (direction == Direction2.NORTH) {
                        return Direction2.WEST.getIndex();
                    }

                    if (direction == Direction2.SOUTH) {
                        return Direction2.EAST.getIndex();
                    }

                    if (direction == Direction2.WEST) {
                        return Direction2.NORTH.getIndex();
                    }

                    if (direction == Direction2.EAST) {
                        return Direction2.SOUTH.getIndex();
                    }
                } else if (this.facing == Direction2.EAST) {
                    if (direction == Direction2.NORTH) {
                        return Direction2.EAST.getIndex();
                    }

                    if (direction == Direction2.SOUTH) {
                        return Direction2.WEST.getIndex();
                    }

                    if (direction == Direction2.WEST) {
                        return Direction2.NORTH.getIndex();
                    }

                    if (direction == Direction2.EAST) {
                        return Direction2.SOUTH.getIndex();
                    }
                }
            }
        } else if (this.facing == Direction2.SOUTH) {
            // Stairs: SOUTH swaps 2 and 3, leaving 0 and 1 as they are.
            if (meta == 2) {
                return 3;
            }

            if (meta == 3) {
                return 2;
            }
        } else if (this.facing == Direction2.WEST) {
            // Stairs under WEST map 0 to 2, 1 to 3, 2 to 0 and 3 to 1.
            if (meta == 0) {
                return 2;
            }

            if (meta == 1) {
                return 3;
            }

            if (meta == 2) {
                return 0;
            }

            if (meta == 3) {
                return 1;
            }
        } else if (this.facing == Direction2.EAST) {
            // Stairs under EAST map 0 to 2, 1 to 3, 2 to 1 and 3 to 0.
            if (meta == 0) {
                return 2;
            }

            if (meta == 1) {
                return 3;
            }

            if (meta == 2) {
                return 1;
            }

            if (meta == 3) {
                return 0;
            }
        }

        // Shared fallthrough for every unmatched block, facing or meta.
        return meta;
    }

    /**
     * Transforms local coordinates to a world position and writes state there, passing 2 as the
     * setBlockState flag. A position outside bounds is skipped without notice.
     */
    protected void placeBlock(World2 world, StateHolder state, int x, int y, int z, BlockBox bounds) {
        BlockPos pos = new BlockPos(this.transformX(x, z), this.transformY(y), this.transformZ(x, z));
        if (bounds.contains(pos)) {
            world.setBlockState(pos, state, 2);
        }

    }

    /**
     * Reads through the same transform as placeBlock. Positions outside bounds report the default
     * air state, so existingOnly checks in the fill helpers treat them as air and leave them
     * alone.
     */
    protected StateHolder getBlockAt(World2 world, int x, int y, int z, BlockBox bounds) {
        int worldX = this.transformX(x, z);
        int worldY = this.transformY(y);
        int worldZ = this.transformZ(x, z);
        return !bounds.contains(new BlockPos(worldX, worldY, worldZ)) ? Blocks.AIR.getDefaultState() : world.getBlockState(new BlockPos(worldX, worldY, worldZ));
    }

    /**
     * Despite taking no state, this clears the inclusive local box to air, one placeBlock per
     * cell, each clipped to bounds.
     */
    protected void fillBox(World2 world, BlockBox bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        int flag = Config.flag;

        for(int y = minY; y <= maxY; ++y) {
            for(int x = minX; x <= maxX; ++x) {
                for(int z = minZ; z <= maxZ; ++z) {
                    this.placeBlock(world, Blocks.AIR.getDefaultState(), x, y, z, bounds);
                    if (flag != 0) {
                        break;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Fills the inclusive local box, writing boundaryState on any cell that lies on one of the six
     * faces and insideState elsewhere. With existingOnly, cells that getBlockAt reports as air are
     * skipped.
     */
    protected void fillHollowBox(World2 world, BlockBox bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, StateHolder boundaryState, StateHolder insideState, boolean existingOnly) {
        int flag = Config.flag;

        for(int y = minY; y <= maxY; ++y) {
            for(int x = minX; x <= maxX; ++x) {
                for(int z = minZ; z <= maxZ; ++z) {
                    if (!existingOnly || this.getBlockAt(world, x, y, z, bounds).getBlock().getMaterial() != Material.AIR) {
                        // Example: a 3x3x3 box has 26 face cells and one interior cell at its
                        // centre.
                        if (y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ) {
                            this.placeBlock(world, boundaryState, x, y, z, bounds);
                        } else {
                            this.placeBlock(world, insideState, x, y, z, bounds);
                            if (flag != 0) {
                                this.placeBlock(world, boundaryState, x, y, z, bounds);
                            }
                        }
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Like fillHollowBox, but the block for each cell comes from selector. generate receives the
     * random source, the local coordinates and whether the cell is on the box's surface; getState
     * is then read for that same cell.
     */
    protected void fillRandomizedBox(World2 world, BlockBox bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean existingOnly, Random random, WorldGenerator selector) {
        int flag = Config.flag;

        for(int y = minY; y <= maxY; ++y) {
            for(int x = minX; x <= maxX; ++x) {
                for(int z = minZ; z <= maxZ; ++z) {
                    if (!existingOnly || this.getBlockAt(world, x, y, z, bounds).getBlock().getMaterial() != Material.AIR) {
                        // generate must run before getState, since getState returns whatever the
                        // latest generate call chose.
                        selector.generate(random, x, y, z, y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ);
                        this.placeBlock(world, selector.getState(), x, y, z, bounds);
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Same face/interior split as fillHollowBox, but each cell is written only with probability
     * chance.
     */
    protected void fillChancedBox(World2 world, BlockBox bounds, Random random, float chance, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, StateHolder boundaryState, StateHolder insideState, boolean existingOnly) {
        int flag = Config.flag;

        for(int y = minY; y <= maxY; ++y) {
            for(int x = minX; x <= maxX; ++x) {
                for(int z = minZ; z <= maxZ; ++z) {
                    // nextFloat is drawn first for every cell, before the existingOnly test can
                    // short-circuit, so the number of random draws does not depend on world
                    // contents. With chance 1.0, every eligible cell passes, since nextFloat stays
                    // below 1.
                    if (random.nextFloat() <= chance && (!existingOnly || this.getBlockAt(world, x, y, z, bounds).getBlock().getMaterial() != Material.AIR)) {
                        if (y != minY && y != maxY && x != minX && x != maxX && z != minZ && z != maxZ) {
                            this.placeBlock(world, insideState, x, y, z, bounds);
                            if (flag != 0) {
                                this.placeBlock(world, boundaryState, x, y, z, bounds);
                            }
                        } else {
                            this.placeBlock(world, boundaryState, x, y, z, bounds);
                        }
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Uses a strict comparison, so a chance of 0 never places, unlike the <= test in
     * fillChancedBox.
     */
    protected void maybePlaceBlock(World2 world, BlockBox bounds, Random random, float chance, int x, int y, int z, StateHolder state) {
        if (random.nextFloat() < chance) {
            this.placeBlock(world, state, x, y, z, bounds);
        }

    }

    /**
     * Fills the part of an ellipsoid that fits the local box. dx and dz are measured from the box
     * centre, while dy is measured from minY, so the shape is a dome whose widest layer is the
     * bottom one.
     */
    protected void fillSphere(World2 world, BlockBox bounds, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, StateHolder state, boolean existingOnly) {
        int flag = Config.flag;
        float width = (float)(maxX - minX + 1);
        float height = (float)(maxY - minY + 1);
        float depth = (float)(maxZ - minZ + 1);
        float centerX = (float)minX + width / 2.0F;
        float centerZ = (float)minZ + depth / 2.0F;

        for(int y = minY; y <= maxY; ++y) {
            // dy runs from 0 at minY toward, but never reaching, 1. Example: height 4 gives 0,
            // 0.25, 0.5 and 0.75.
            float dy = (float)(y - minY) / height;

            for(int x = minX; x <= maxX; ++x) {
                // Example: minX 0 and width 5 put centerX at 2.5, so x = 0 gives -1 and x = 4
                // gives 0.6. The centre sits half a block off the middle cell.
                float dx = ((float)x - centerX) / (width * 0.5F);

                for(int z = minZ; z <= maxZ; ++z) {
                    float dz = ((float)z - centerZ) / (depth * 0.5F);
                    if (!existingOnly || this.getBlockAt(world, x, y, z, bounds).getBlock().getMaterial() != Material.AIR) {
                        float distance = dx * dx + dy * dy + dz * dz;
                        // The 1.05 limit, slightly above 1, keeps cells just outside the unit
                        // surface. Example: a bottom corner with dx = dz = -1 sums to 2 and is
                        // left out.
                        if (distance <= 1.05F) {
                            this.placeBlock(world, state, x, y, z, bounds);
                        }
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                if (flag != 0) {
                    break;
                }
            }

            if (flag != 0) {
                break;
            }
        }

    }

    /**
     * Starting at the transformed position and moving up, sets each non-air block to air until it
     * reaches air or y 255. Only the start position is checked against bounds; the blocks above it
     * are not.
     */
    protected void placeColumnDown(World2 world, int x, int y, int z, BlockBox bounds) {
        int flag = Config.flag;
        BlockPos pos = new BlockPos(this.transformX(x, z), this.transformY(y), this.transformZ(x, z));
        if (bounds.contains(pos)) {
            do {
                // Stops at the first air block, so a gap above the start ends the clearing there.
                if (world.isAir(pos) || pos.getY() >= 255) {
                    return;
                }

                world.setBlockState(pos, Blocks.AIR.getDefaultState(), 2);
                pos = pos.up();
            } while(flag == 0);
        }

    }

    /**
     * Starting at the transformed position and moving down, writes state into each air or liquid
     * block. It stops at the first other block or once y falls to 1. As with placeColumnDown, only
     * the start position is checked against bounds.
     */
    protected void fillColumnDown(World2 world, StateHolder state, int x, int y, int z, BlockBox bounds) {
        int flag = Config.flag;
        int worldX = this.transformX(x, z);
        int worldY = this.transformY(y);
        int worldZ = this.transformZ(x, z);
        if (bounds.contains(new BlockPos(worldX, worldY, worldZ))) {
            do {
                if (!world.isAir(new BlockPos(worldX, worldY, worldZ)) && !world.getBlockState(new BlockPos(worldX, worldY, worldZ)).getBlock().getMaterial().isLiquid()) {
                    return;
                }

                // The check comes after the solid test but before the write, so y = 1 itself is
                // never filled.
                if (worldY <= 1) {
                    return;
                }

                world.setBlockState(new BlockPos(worldX, worldY, worldZ), state, 2);
                --worldY;
            } while(flag == 0);
        }

    }

    /**
     * Places a chest, facing set by correctFacing, at the transformed position and scatters count
     * items from loot into it when the block entity is a chest. Returns true when the chest was
     * placed. A position outside bounds, or one that already holds a chest, returns false with no
     * change, so repeated calls never refill a chest.
     */
    protected boolean placeChestWithLoot(World2 world, BlockBox bounds, Random random, int x, int y, int z, List loot, int count) {
        BlockPos pos = new BlockPos(this.transformX(x, z), this.transformY(y), this.transformZ(x, z));
        // The existing-chest test reads the world, not any state of the piece.
        if (bounds.contains(pos) && world.getBlockState(pos).getBlock() != Blocks.CHEST) {
            StateHolder state = Blocks.CHEST.getDefaultState();
            world.setBlockState(pos, Blocks.CHEST.correctFacing(world, pos, state), 2);
            BlockEntity2 blockEntity = world.getBlockEntity(pos);
            if (blockEntity instanceof ChestBlockEntity) {
                WeightedPieceRange.scatterItems(random, loot, (ChestBlockEntity)blockEntity, count);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern as placeChestWithLoot for dispensers. meta is given in the piece's frame and
     * turned by rotateForBlock before the state is built.
     */
    protected boolean placeDispenserWithLoot(World2 world, BlockBox bounds, Random random, int x, int y, int z, int meta, List loot, int count) {
        BlockPos pos = new BlockPos(this.transformX(x, z), this.transformY(y), this.transformZ(x, z));
        if (bounds.contains(pos) && world.getBlockState(pos).getBlock() != Blocks.DISPENSER) {
            // getStateFromMeta receives the rotated value, so callers pass the unrotated facing.
            world.setBlockState(pos, Blocks.DISPENSER.getStateFromMeta(this.rotateForBlock(Blocks.DISPENSER, meta)), 2);
            BlockEntity2 blockEntity = world.getBlockEntity(pos);
            if (blockEntity instanceof DispenserBlockEntity) {
                WeightedPieceRange.scatterItemsInto(random, loot, (DispenserBlockEntity)blockEntity, count);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the facing parameter, which shadows the field, so the direction passed on is not turned
     * by the piece's own facing. Only the placement position is transformed and checked against
     * bounds.
     */
    protected void placeDoor(World2 world, BlockBox bounds, Random random, int x, int y, int z, Direction2 facing) {
        BlockPos pos = new BlockPos(this.transformX(x, z), this.transformY(y), this.transformZ(x, z));
        if (bounds.contains(pos)) {
            // The opposite of the given facing, together with Blocks.DOOR, is handed to
            // BucketItem.placeFluid.
            BucketItem.placeFluid(world, pos, facing.getOpposite(), Blocks.DOOR);
        }

    }

    /**
     * Filled from decoded[0] by the static initializer.
     */
    private static final String nameKey;
    /**
     * keys[0] is the depth key, keys[1] the region key and keys[2] the class-id key used by save
     * and load.
     */
    private static final String[] keys;

    static {
        // XOR-encoded constants: the first is nameKey, the others fill keys in order
        String[] encoded = new String[] {"", "", "", ""};
        // Same length as encoded; entry n holds the XOR result of encoded entry n.
        String[] decoded = new String[encoded.length];

        for(int n = 0; n < encoded.length; ++n) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;

            while (index < chars.length) {
                int mask;
                // The mask cycles with period five over character positions. Example: the
                // character at index 7 uses case 7 % 5 = 2, mask 110. XOR with the same mask
                // applied twice restores a character.
                switch (index % 5) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    default:
                        mask = 124;
                        break;
                }

                chars[index] = (char)(chars[index] ^ mask);
                ++index;
            }

            // Interned so each key is the canonical String instance for its contents.
            decoded[n] = (new String(chars)).intern();
        }

        nameKey = decoded[0];
        keys = new String[] {decoded[1], decoded[2], decoded[3]};
    }
}
