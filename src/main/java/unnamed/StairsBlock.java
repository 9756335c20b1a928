/*
 * Implements a stairs block that takes its material, hardness, resistance and step sound from a
 * base block, and forwards most behaviour to that base block. The block state holds facing, half
 * and shape. Only facing and half go into metadata; getActualState recomputes shape from
 * neighbouring stairs. Collision is built from half-cell boxes: a slab, a step that shrinks to a
 * quarter at an outer corner, and an extra quarter at an inner corner, all chosen by the same
 * neighbour tests that pick the shape. Ray tracing splits the cell into eight sub-cubes, using the
 * raycasting and raycastIndex fields so that setBlockBoundsBasedOnState yields one sub-cube at a
 * time; several methods change the block's bounds as a side effect.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class StairsBlock extends Config {
    public static final EnumSelection facing = EnumSelection.ofFiltered("", Directions.HORIZONTAL);
    public static final PropertyEnum half = PropertyEnum.create("", Half.class);
    public static final PropertyEnum shape = PropertyEnum.create("", Shape.class);
    // Sub-cube indices left out of the ray trace, by horizontal facing plus 4 for the top half
    private static final int[][] cornerSlots = new int[][]{{4, 5}, {5, 7}, {6, 7}, {4, 6}, {0, 1}, {1, 3}, {2, 3}, {0, 2}};
    /**
     * Block whose material, hardness, resistance and step sound are copied in the constructor, and
     * to which most overrides below forward.
     */
    private final Config baseBlock;
    /**
     * State of the base block, passed instead of the caller's stairs state by breakBlock,
     * onNeighborBlockChange, onBlockActivated and getMapColor.
     */
    private final StateHolder baseState;
    /**
     * When true, setBlockBoundsBasedOnState yields one sub-cube instead of the whole cell;
     * collisionRayTrace sets it.
     */
    private boolean raycasting;
    /**
     * Sub-cube from 0 to 7 used while raycasting: bit 0 picks the x half, bit 1 the z half and bit
     * 2 the y half.
     */
    private int raycastIndex;

    /**
     * Default state is facing Direction2.c, half Half.b and shape Shape.a. Hardness and step sound
     * are copied as they are, but resistance is a third of the base block's, so 30 becomes 10.
     * Light opacity is set to 255.
     */
    protected StairsBlock(StateHolder baseState) {
        super(baseState.getBlock().material);
        this.setDefaultState(this.blockState.getBaseState().withValue(facing, Direction2.c).withValue(half, Half.b).withValue(shape, Shape.a));
        this.baseBlock = baseState.getBlock();
        this.baseState = baseState;
        this.setHardness(this.baseBlock.hardness);
        this.setResistance(this.baseBlock.resistance / 3.0F);
        this.setStepSound(this.baseBlock.stepSound);
        this.setLightOpacity(255);
        this.setCreativeTab(CreativeTab.BUILDING_BLOCKS);
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess world, BlockPos pos) {
        // Example: raycastIndex 5 is binary 101, giving x from 0.5 to 1, y from 0.5 to 1 and z
        // from 0 to 0.5. Index 0 gives the low corner cube, from 0 to 0.5 on every axis.
        if (this.raycasting) {
            // One of the eight half-size sub-cubes, selected by the bits of raycastIndex
            this.setBlockBounds(0.5F * (float)(this.raycastIndex % 2), 0.5F * (float)(this.raycastIndex / 4 % 2), 0.5F * (float)(this.raycastIndex / 2 % 2), 0.5F + 0.5F * (float)(this.raycastIndex % 2), 0.5F + 0.5F * (float)(this.raycastIndex / 4 % 2), 0.5F + 0.5F * (float)(this.raycastIndex / 2 % 2));
        } else {
            // Outside a ray trace the bounds span the whole cell.
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        }

    }

    /**
     * Reports false because the stairs' boxes fill only part of the cell.
     */
    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    /**
     * Sets the slab box used first by addCollisionBoxesToList. Half.a, which the code treats as
     * the top half, fills y from 0.5 to 1, and any other half fills y from 0 to 0.5.
     */
    public void setBoundsByHalf(IBlockAccess world, BlockPos pos) {
        if (world.getBlockState(pos).getValue(half) == Half.a) {
            this.setBlockBounds(0.0F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F);
        } else {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
        }

    }

    public static boolean isStairs(Config block) {
        return block instanceof StairsBlock;
    }

    /**
     * True only when the block at pos is stairs with the same half and facing as state. The corner
     * checks call it on a perpendicular neighbour, so stairs continuing the same straight run
     * prevent a corner.
     */
    public static boolean isConnectable(IBlockAccess world, BlockPos pos, StateHolder state) {
        StateHolder other = world.getBlockState(pos);
        return isStairs(other.getBlock()) && other.getValue(half) == state.getValue(half) && other.getValue(facing) == state.getValue(facing);
    }

    /**
     * Returns 0 when there is no outer corner, otherwise 1 or 2. It looks at the neighbour on the
     * step side, which is east for f, west for e, south for d and north for c, as in
     * setBaseBounds. Example: facing f with Half.b, an east neighbour of Half.b facing c and a
     * non-connectable block to the south give top false, so the result is 2; with Half.a it would
     * be 1.
     */
    public int getOuterCorner(IBlockAccess world, BlockPos pos) {
        StateHolder state = world.getBlockState(pos);
        Direction2 direction = (Direction2)state.getValue(facing);
        Half stairHalf = (Half)state.getValue(half);
        boolean top = stairHalf == Half.a;
        if (direction == Direction2.f) {
            StateHolder neighbor = world.getBlockState(pos.east());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.south(), state)) {
                    return top ? 1 : 2;
                }

                if (neighborFacing == Direction2.d && !isConnectable(world, pos.north(), state)) {
                    return top ? 2 : 1;
                }
            }
        } else if (direction == Direction2.e) {
            StateHolder neighbor = world.getBlockState(pos.west());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.south(), state)) {
                    return top ? 2 : 1;
                }

                if (neighborFacing == Direction2.d && !isConnectable(world, pos.north(), state)) {
                    return top ? 1 : 2;
                }
            }
        } else if (direction == Direction2.d) {
            StateHolder neighbor = world.getBlockState(pos.south());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.east(), state)) {
                    return top ? 2 : 1;
                }

                if (neighborFacing == Direction2.f && !isConnectable(world, pos.west(), state)) {
                    return top ? 1 : 2;
                }
            }
        } else if (direction == Direction2.c) {
            StateHolder neighbor = world.getBlockState(pos.north());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.east(), state)) {
                    return top ? 1 : 2;
                }

                if (neighborFacing == Direction2.f && !isConnectable(world, pos.west(), state)) {
                    return top ? 2 : 1;
                }
            }
        }

        return 0;
    }

    /**
     * Follows the scheme of getOuterCorner but looks at the opposite neighbour (west for f, east
     * for e, north for d, south for c) and the opposite perpendicular block, matching
     * setExtraBounds case for case. Example: facing d with Half.a, a north neighbour of Half.a
     * facing e and a non-connectable block to the west give 2.
     */
    public int getInnerCorner(IBlockAccess world, BlockPos pos) {
        StateHolder state = world.getBlockState(pos);
        Direction2 direction = (Direction2)state.getValue(facing);
        Half stairHalf = (Half)state.getValue(half);
        boolean top = stairHalf == Half.a;
        if (direction == Direction2.f) {
            StateHolder neighbor = world.getBlockState(pos.west());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.north(), state)) {
                    return top ? 1 : 2;
                }

                if (neighborFacing == Direction2.d && !isConnectable(world, pos.south(), state)) {
                    return top ? 2 : 1;
                }
            }
        } else if (direction == Direction2.e) {
            StateHolder neighbor = world.getBlockState(pos.east());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.north(), state)) {
                    return top ? 2 : 1;
                }

                if (neighborFacing == Direction2.d && !isConnectable(world, pos.south(), state)) {
                    return top ? 1 : 2;
                }
            }
        } else if (direction == Direction2.d) {
            StateHolder neighbor = world.getBlockState(pos.north());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.west(), state)) {
                    return top ? 2 : 1;
                }

                if (neighborFacing == Direction2.f && !isConnectable(world, pos.east(), state)) {
                    return top ? 1 : 2;
                }
            }
        } else if (direction == Direction2.c) {
            StateHolder neighbor = world.getBlockState(pos.south());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.west(), state)) {
                    return top ? 1 : 2;
                }

                if (neighborFacing == Direction2.f && !isConnectable(world, pos.east(), state)) {
                    return top ? 2 : 1;
                }
            }
        }

        return 0;
    }

    /**
     * Sets the bounds to the step box, which covers half the cell on the step side at the height
     * setBoundsByHalf leaves free. It returns false when an outer corner cuts that box to a
     * quarter. Its neighbour tests mirror getOuterCorner, so it returns false exactly when that
     * method returns nonzero.
     */
    public boolean setBaseBounds(IBlockAccess world, BlockPos pos) {
        StateHolder state = world.getBlockState(pos);
        Direction2 direction = (Direction2)state.getValue(facing);
        Half stairHalf = (Half)state.getValue(half);
        boolean top = stairHalf == Half.a;
        // Half.a stairs get the step at y 0 to 0.5 and all others at y 0.5 to 1, the opposite of
        // their slab.
        float minY = 0.5F;
        float maxY = 1.0F;
        if (top) {
            minY = 0.0F;
            maxY = 0.5F;
        }

        // These defaults are the step for facing c (full x, z from 0 to 0.5); the other facing
        // branches override them.
        float minX = 0.0F;
        float maxX = 1.0F;
        float minZ = 0.0F;
        float maxZ = 0.5F;
        boolean straight = true;
        if (direction == Direction2.f) {
            minX = 0.5F;
            maxZ = 1.0F;
            StateHolder neighbor = world.getBlockState(pos.east());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                // Example: facing f with Half.b, an east neighbour facing c and no connecting
                // stairs to the south leave x from 0.5 to 1, y from 0.5 to 1 and z from 0 to 0.5,
                // and the method returns false.
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.south(), state)) {
                    maxZ = 0.5F;
                    straight = false;
                } else if (neighborFacing == Direction2.d && !isConnectable(world, pos.north(), state)) {
                    minZ = 0.5F;
                    straight = false;
                }
            }
        } else if (direction == Direction2.e) {
            maxX = 0.5F;
            maxZ = 1.0F;
            StateHolder neighbor = world.getBlockState(pos.west());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.south(), state)) {
                    maxZ = 0.5F;
                    straight = false;
                } else if (neighborFacing == Direction2.d && !isConnectable(world, pos.north(), state)) {
                    minZ = 0.5F;
                    straight = false;
                }
            }
        } else if (direction == Direction2.d) {
            minZ = 0.5F;
            maxZ = 1.0F;
            StateHolder neighbor = world.getBlockState(pos.south());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.east(), state)) {
                    maxX = 0.5F;
                    straight = false;
                } else if (neighborFacing == Direction2.f && !isConnectable(world, pos.west(), state)) {
                    minX = 0.5F;
                    straight = false;
                }
            }
        } else if (direction == Direction2.c) {
            StateHolder neighbor = world.getBlockState(pos.north());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.east(), state)) {
                    maxX = 0.5F;
                    straight = false;
                } else if (neighborFacing == Direction2.f && !isConnectable(world, pos.west(), state)) {
                    minX = 0.5F;
                    straight = false;
                }
            }
        }

        // Bounds are applied whether or not a corner was found, unlike in setExtraBounds.
        this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
        return straight;
    }

    /**
     * Sets the bounds to the quarter box that fills an inner corner and returns true. When there
     * is no inner corner it returns false and leaves the bounds unchanged. It tests the same
     * neighbour and perpendicular blocks as getInnerCorner, so the quarter lies in the half of the
     * cell that the step box does not cover.
     */
    public boolean setExtraBounds(IBlockAccess world, BlockPos pos) {
        StateHolder state = world.getBlockState(pos);
        Direction2 direction = (Direction2)state.getValue(facing);
        Half stairHalf = (Half)state.getValue(half);
        boolean top = stairHalf == Half.a;
        float minY = 0.5F;
        float maxY = 1.0F;
        if (top) {
            minY = 0.0F;
            maxY = 0.5F;
        }

        // Defaults are x from 0 to 0.5 and z from 0.5 to 1; the branches move x or z to the other
        // half where needed.
        float minX = 0.0F;
        float maxX = 0.5F;
        float minZ = 0.5F;
        float maxZ = 1.0F;
        boolean hasExtra = false;
        if (direction == Direction2.f) {
            StateHolder neighbor = world.getBlockState(pos.west());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.north(), state)) {
                    minZ = 0.0F;
                    maxZ = 0.5F;
                    hasExtra = true;
                } else if (neighborFacing == Direction2.d && !isConnectable(world, pos.south(), state)) {
                    minZ = 0.5F;
                    maxZ = 1.0F;
                    hasExtra = true;
                }
            }
        } else if (direction == Direction2.e) {
            StateHolder neighbor = world.getBlockState(pos.east());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                minX = 0.5F;
                maxX = 1.0F;
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.c && !isConnectable(world, pos.north(), state)) {
                    minZ = 0.0F;
                    maxZ = 0.5F;
                    hasExtra = true;
                } else if (neighborFacing == Direction2.d && !isConnectable(world, pos.south(), state)) {
                    minZ = 0.5F;
                    maxZ = 1.0F;
                    hasExtra = true;
                }
            }
        } else if (direction == Direction2.d) {
            StateHolder neighbor = world.getBlockState(pos.north());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                minZ = 0.0F;
                maxZ = 0.5F;
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                // Example: with z already set to 0 to 0.5 above and x still at its default of 0 to
                // 0.5, a north neighbour facing e and no connecting stairs to the west give the
                // quarter with both x and z from 0 to 0.5.
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.west(), state)) {
                    hasExtra = true;
                } else if (neighborFacing == Direction2.f && !isConnectable(world, pos.east(), state)) {
                    minX = 0.5F;
                    maxX = 1.0F;
                    hasExtra = true;
                }
            }
        } else if (direction == Direction2.c) {
            StateHolder neighbor = world.getBlockState(pos.south());
            if (isStairs(neighbor.getBlock()) && stairHalf == neighbor.getValue(half)) {
                Direction2 neighborFacing = (Direction2)neighbor.getValue(facing);
                if (neighborFacing == Direction2.e && !isConnectable(world, pos.west(), state)) {
                    hasExtra = true;
                } else if (neighborFacing == Direction2.f && !isConnectable(world, pos.east(), state)) {
                    minX = 0.5F;
                    maxX = 1.0F;
                    hasExtra = true;
                }
            }
        }

        // Bounds change only when a quarter exists, so a false result keeps whatever bounds were
        // set before the call.
        if (hasExtra) {
            this.setBlockBounds(minX, minY, minZ, maxX, maxY, maxZ);
        }

        return hasExtra;
    }

    /**
     * Each box is added by setting the bounds and then calling the superclass, so the order of
     * these steps matters. Up to three boxes are added: the slab, the step, and for a straight
     * step the inner-corner quarter. Because straight is checked first, a step already cut to an
     * outer-corner quarter never gets the extra quarter.
     */
    @Override
    public void addCollisionBoxesToList(World2 world, BlockPos pos, StateHolder state, BoundingBox mask, List list, Entity3 entity) {
        this.setBoundsByHalf(world, pos);
        super.addCollisionBoxesToList(world, pos, state, mask, list, entity);
        boolean straight = this.setBaseBounds(world, pos);
        super.addCollisionBoxesToList(world, pos, state, mask, list, entity);
        if (straight && this.setExtraBounds(world, pos)) {
            super.addCollisionBoxesToList(world, pos, state, mask, list, entity);
        }

        // Restores full-cube bounds so the last partial box does not remain as the block's bounds
        // after the call.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * From here most overrides pass their arguments straight to the base block; the ones that
     * substitute baseState or fixed values are noted where they occur.
     */
    @Override
    public void randomDisplayTick(World2 world, BlockPos pos, StateHolder state, Random random) {
        this.baseBlock.randomDisplayTick(world, pos, state, random);
    }

    @Override
    public void onBlockClicked(World2 world, BlockPos pos, PlayerEntity player) {
        this.baseBlock.onBlockClicked(world, pos, player);
    }

    @Override
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state) {
        this.baseBlock.onBlockAdded(world, pos, state);
    }

    @Override
    public int getWeakPower(IBlockAccess world, BlockPos pos) {
        return this.baseBlock.getWeakPower(world, pos);
    }

    @Override
    public float getSpeedFactor(Entity3 entity) {
        return this.baseBlock.getSpeedFactor(entity);
    }

    @Override
    public Event getBlockLayer() {
        return this.baseBlock.getRenderLayer();
    }

    @Override
    public int tickRate(World2 world) {
        return this.baseBlock.tickRate(world);
    }

    /**
     * Returns the base block's box, which does not depend on the stairs' facing or half.
     */
    @Override
    public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos) {
        return this.baseBlock.getCollisionBoundingBox(world, pos);
    }

    @Override
    public SpawnPos modifyAcceleration(World2 world, BlockPos pos, Entity3 entity, SpawnPos motion) {
        return this.baseBlock.modifyAcceleration(world, pos, entity, motion);
    }

    @Override
    public boolean isFullBlock() {
        return this.baseBlock.isFullBlock();
    }

    @Override
    public boolean isSideSolid(StateHolder state, boolean flag) {
        return this.baseBlock.isSideSolid(state, flag);
    }

    @Override
    public boolean canPlaceBlockAt(World2 world, BlockPos pos) {
        return this.baseBlock.canPlaceBlockAt(world, pos);
    }

    /**
     * Calls the four-argument onNeighborBlockChange with baseState and Blocks.AIR, then runs the
     * base block's own break handling, which also receives baseState instead of the stairs state.
     */
    @Override
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
        this.onNeighborBlockChange(world, pos, this.baseState, Blocks.AIR);
        this.baseBlock.breakBlock(world, pos, this.baseState);
    }

    /**
     * Passes baseState, so the base block sees its own state rather than one carrying the stairs
     * properties.
     */
    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state) {
        this.baseBlock.onNeighborBlockChange(world, pos, this.baseState);
    }

    @Override
    public void onEntityCollidedWithBlock(World2 world, BlockPos pos, Entity3 entity) {
        this.baseBlock.onEntityCollidedWithBlock(world, pos, entity);
    }

    @Override
    public void updateTick(World2 world, BlockPos pos, StateHolder state, Random random) {
        this.baseBlock.updateTick(world, pos, state, random);
    }

    /**
     * Ignores the clicked side and the hit point: the base block receives baseState, Direction2.a
     * and zero hit coordinates.
     */
    @Override
    public boolean onBlockActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
        return this.baseBlock.onBlockActivated(world, pos, this.baseState, player, Direction2.a, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public void onBlockPlacedBy(World2 world, BlockPos pos, ItemStack stack) {
        this.baseBlock.onBlockPlacedBy(world, pos, stack);
    }

    /**
     * Looks up the colour for baseState, so every stairs state gets the base block's map colour.
     */
    @Override
    public ColorTable getMapColor(StateHolder state) {
        return this.baseBlock.getMapColor(this.baseState);
    }

    /**
     * Facing comes from the placer's horizontal facing, and shape starts as Shape.a because
     * getActualState recomputes it. Clicking side a gives Half.a and side b gives Half.b. Other
     * sides choose by hitY: 0.3 gives Half.b, 0.7 gives Half.a, and exactly 0.5 gives Half.b.
     */
    @Override
    public StateHolder onBlockPlaced(World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        StateHolder state = super.onBlockPlaced(world, pos, side, hitX, hitY, hitZ, meta, placer).withValue(facing, placer.getHorizontalFacing()).withValue(shape, Shape.a);
        return side != Direction2.a && (side == Direction2.b || (double)hitY <= 0.5D) ? state.withValue(half, Half.b) : state.withValue(half, Half.a);
    }

    // Traces each sub-cube of the stairs separately and keeps the hit farthest from the end point
    @Override
    public HitResult collisionRayTrace(World2 world, BlockPos pos, SpawnPos start, SpawnPos end) {
        HitResult[] hits = new HitResult[8];
        StateHolder state = world.getBlockState(pos);
        // The cornerSlots row is the horizontal index plus 4 for Half.a, so index 1 on Half.a uses
        // row 5, {1, 3}. The two skipped cubes lie in the layer that holds the step, which is only
        // half filled.
        int horizontalIndex = ((Direction2)state.getValue(facing)).getHorizontalIndex();
        boolean top = state.getValue(half) == Half.a;
        int[] skipped = cornerSlots[horizontalIndex + (top ? 4 : 0)];
        // Switches setBlockBoundsBasedOnState to sub-cube bounds for the traces below.
        this.raycasting = true;

        for(int index = 0; index < 8; ++index) {
            // Set before each trace so the bounds that setBlockBoundsBasedOnState builds while
            // raycasting match this sub-cube.
            this.raycastIndex = index;
            // binarySearch needs each row sorted ascending, which every cornerSlots row is; a
            // negative result means this index is not skipped.
            if (Arrays.binarySearch(skipped, index) < 0) {
                hits[index] = super.collisionRayTrace(world, pos, start, end);
            }
        }

        int slotCount = skipped.length;

        for(int i = 0; i < slotCount; ++i) {
            int slot = skipped[i];
            hits[slot] = null;
        }

        // Keeps the hit farthest from end, which for points on the segment is the one nearest
        // start. Because bestDistance starts at 0, a hit lying exactly on end is never chosen, and
        // null is returned when no sub-cube is hit.
        HitResult best = null;
        double bestDistance = 0.0D;
        int resultCount = hits.length;

        for(int i = 0; i < resultCount; ++i) {
            HitResult hit = hits[i];
            if (hit != null) {
                double distance = hit.hitVec.distanceTo(end);
                if (distance > bestDistance) {
                    best = hit;
                    bestDistance = distance;
                }
            }
        }

        return best;
    }

    /**
     * Bit 4 selects Half.a, and the low two bits m give the facing byIndex(5 - m); shape is not
     * stored. Example: meta 6 gives Half.a and byIndex(3).
     */
    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(half, (meta & 4) > 0 ? Half.a : Half.b).withValue(facing, Direction2.byIndex(5 - (meta & 3)));
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        int meta = 0;
        if (state.getValue(half) == Half.a) {
            meta |= 4;
        }

        // Subtraction binds before |, so this is meta | (5 - index). Example: Half.a with facing
        // index 3 gives 4 | 2 = 6, the inverse of getStateFromMeta. Facings decoded from meta have
        // indices 2 to 5, so 5 - index fits in the low two bits.
        return meta | 5 - ((Direction2)state.getValue(facing)).getIndex();
    }

    /**
     * Chooses the shape from neighbours. For a straight step the inner-corner result maps 0 to
     * Shape.a, 1 to Shape.c and 2 to Shape.b; otherwise the outer-corner result maps 1 to Shape.e
     * and 2 to Shape.d. Calling setBaseBounds also leaves the block's bounds set to the step box.
     */
    @Override
    public StateHolder getActualState(StateHolder state, IBlockAccess world, BlockPos pos) {
        if (this.setBaseBounds(world, pos)) {
            switch(this.getInnerCorner(world, pos)) {
                case 0:
                    state = state.withValue(shape, Shape.a);
                    break;
                case 1:
                    state = state.withValue(shape, Shape.c);
                    break;
                // Other values keep the shape that the caller passed in.
                default:
                    break;
                case 2:
                    state = state.withValue(shape, Shape.b);
            }
        } else {
            // Reached only when setBaseBounds found an outer corner; its tests match
            // getOuterCorner, so for the same world state this yields 1 or 2.
            switch(this.getOuterCorner(world, pos)) {
                case 0:
                    state = state.withValue(shape, Shape.a);
                    break;
                case 1:
                    state = state.withValue(shape, Shape.e);
                    break;
                default:
                    break;
                case 2:
                    state = state.withValue(shape, Shape.d);
            }
        }

        return state;
    }

    /**
     * Declares facing, half and shape as the block's properties, which the default state and every
     * withValue call depend on.
     */
    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, facing, half, shape);
    }

}
