/*
 * Advances a flowing block one scheduled tick at a time. updateTick first derives a new level from
 * the horizontal neighbours, the block above and, for WATER, a pair of level-0 neighbours, then
 * either hands the block to placeStillBlock, clears it, or stores the level and reschedules
 * itself. It then pushes flow downward, or spreads sideways toward the directions that
 * getFlowDirections ranks nearest to an open drop, using getDistanceToSource to search up to four
 * steps out. Levels 1 to 7 grow by the decay step as they spread, while levels of 8 or more come
 * from a block above or from downward flow. adjacentSources is per-instance state, so updateTick
 * must reset it before getMinNeighborLevel counts into it.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

public class BlockRedstoneWire extends LiquidBlock
{
    /**
     * Counts the horizontal neighbours whose getPower result is 0. updateTick zeroes it before its
     * neighbour loop and getMinNeighborLevel increments it, so it only holds a meaningful value
     * right after that loop, and it is shared by every position this block instance ticks.
     */
    int adjacentSources;
    private static final String NAME;
    
    protected BlockRedstoneWire(final Material material) {
        super(material);
    }
    
    /**
     * Replaces the block at pos with the default state of getBlockFor(material), carrying over the
     * current level and using flag 2; no tick is scheduled here.
     */
    private void placeStillBlock(final World2 world, final BlockPos pos, final StateHolder state) {
        final StateHolder withProperty = this.getBlockFor(super.material).getDefaultState().withProperty(BlockRedstoneWire.powerProperty, state.getValue(BlockRedstoneWire.powerProperty));
        world.setBlockState(pos, withProperty, 2);
    }
    
    /**
     * Runs in two phases. The levelUpdate block recomputes this position's level, and the code
     * after it moves liquid down or sideways using intValue, which by then holds the new level, or
     * -1 if the block was removed.
     */
    @Override
    public void updateTick(final World2 world, final BlockPos pos, StateHolder state, final Random random) {
        // Every early exit below tests this value. When it is zero, each loop visits every entry
        // of Directions.HORIZONTAL and each labelled break ends its block as the branches read.
        final int guard = Config.GUARD;
        int intValue = (Integer)state.getValue(BlockRedstoneWire.powerProperty);
        // Decay is the level step per block of spread: 1 normally, or 2 for DECORATION outside the
        // nether, which reaches the cutoff sooner, e.g. 0, 2, 4, 6 and then 8 stops spreading.
        int decay = 1;
        if (super.material == Material.DECORATION && !world.dimension.isNether()) {
            decay = 2;
        }
        int tickDelay = this.getTickDelay(world);
        levelUpdate: {
            if (intValue > 0) {
                // Starts below any real level, so the first neighbour with a non-negative level
                // replaces it; if no neighbour has one, it stays negative and the block is
                // removed.
                int minNeighborLevel = -100;
                this.adjacentSources = 0;
                for (final Direction2 direction2 : (Iterable<Direction2>)Directions.HORIZONTAL) {
                    minNeighborLevel = this.getMinNeighborLevel(world, pos.offsetDirection(direction2), minNeighborLevel);
                    if (guard != 0) {
                        break levelUpdate;
                    }
                    if (guard != 0) {
                        break;
                    }
                }
                // Example: neighbours at levels 3 and 5 give a minimum of 3, so with decay 1 the
                // new level is 4. A result of 8 or more, or no usable neighbour, becomes -1, which
                // clears the position further down.
                int newLevel = minNeighborLevel + decay;
                if (newLevel >= 8 || minNeighborLevel < 0) {
                    newLevel = -1;
                }
                // A non-negative getPower above overrides the sideways result: a level of 8 or
                // more is copied, and a lower level L becomes L+8, e.g. 3 above gives 11.
                if (this.getPower(world, pos.up()) >= 0) {
                    final int levelAbove = this.getPower(world, pos.up());
                    if (levelAbove >= 8) {
                        newLevel = levelAbove;
                        if (guard != 0) {
                            newLevel = levelAbove + 8;
                        }
                    }
                    else {
                        newLevel = levelAbove + 8;
                    }
                }
                solidCheck: {
                    // For WATER with at least two level-0 neighbours, the level becomes 0 when the
                    // block below has a solid material, or when it is the same material at level
                    // 0.
                    if (this.adjacentSources >= 2 && super.material == Material.WATER) {
                        final StateHolder neighborState = world.getBlockState(pos.down());
                        if (neighborState.getBlock().getMaterial().isSolid()) {
                            newLevel = 0;
                            if (guard == 0) {
                                break solidCheck;
                            }
                        }
                        if (neighborState.getBlock().getMaterial() == super.material && ((Integer)neighborState.getValue(BlockRedstoneWire.powerProperty)).intValue() == 0) {
                            newLevel = 0;
                        }
                    }
                }
                // For DECORATION below level 8 whose new level is higher than the current one and
                // still below 8, the next tick is delayed four times as long in three cases out of
                // four (nextInt(4) returning 1 to 3).
                if (super.material == Material.DECORATION && intValue < 8) {
                    if (newLevel < 8) {
                        if (newLevel > intValue && random.nextInt(4) != 0) {
                            tickDelay *= 4;
                        }
                    }
                }
                stateUpdate: {
                    // An unchanged level goes to placeStillBlock. Otherwise a negative level
                    // clears the position, and any other level is stored with flag 2, a tick is
                    // scheduled after tickDelay and the neighbours are notified.
                    if (newLevel == intValue) {
                        this.placeStillBlock(world, pos, state);
                        if (guard == 0) {
                            break stateUpdate;
                        }
                    }
                    intValue = newLevel;
                    if (newLevel < 0) {
                        world.setBlockToAir(pos);
                        if (guard == 0) {
                            break stateUpdate;
                        }
                    }
                    state = state.withProperty(BlockRedstoneWire.powerProperty, Integer.valueOf(newLevel));
                    world.setBlockState(pos, state, 2);
                    world.scheduleBlockTick(pos, this, tickDelay);
                    world.notifyNeighbors(pos, this);
                }
                if (guard != 0) {
                    this.placeStillBlock(world, pos, state);
                }
            }
            else {
                // A level of 0 or below skips the recomputation and goes straight to
                // placeStillBlock.
                this.placeStillBlock(world, pos, state);
            }
        }
        // Downward flow takes priority: when the block below accepts flow, the tick ends after the
        // downward step.
        final StateHolder blockState = world.getBlockState(pos.down());
        if (this.canFlowInto(world, pos.down(), blockState)) {
            // For DECORATION over air, the position below is set to dirt and dropBlock is then
            // called there, and nothing else happens this tick.
            if (super.material == Material.DECORATION && world.getBlockState(pos.down()).getBlock().getMaterial() == Material.AIR) {
                world.setBlock(pos.down(), Blocks.DIRT.getDefaultState());
                this.dropBlock(world, pos.down());
                return;
            }
            // A falling level of 8 or more passes down unchanged; a lower level L arrives below as
            // L+8, e.g. 2 becomes 10.
            if (intValue >= 8) {
                this.flowInto(world, pos.down(), blockState, intValue);
                if (guard == 0) {
                    return;
                }
            }
            this.flowInto(world, pos.down(), blockState, intValue + 8);
            if (guard == 0) {
                return;
            }
        }
        // Sideways spread happens only at level 0, or when the block below is blocked; a removed
        // block (-1) never spreads sideways.
        if (intValue < 0 || (intValue != 0 && !this.isBlocked(world, pos.down(), blockState))) {
            return;
        }
        final Set flowDirections = this.getFlowDirections(world, pos);
        // Example: level 3 with decay 1 spreads as 4, and a falling level spreads as 1. A result
        // of 8 or more, such as 6 with decay 2, stops the spread here.
        int spreadLevel = intValue + decay;
        if (intValue >= 8) {
            spreadLevel = 1;
        }
        if (spreadLevel >= 8) {
            return;
        }
        for (final Direction2 direction3 : (Set<Direction2>)flowDirections) {
            this.flowInto(world, pos.offsetDirection(direction3), world.getBlockState(pos.offsetDirection(direction3)), spreadLevel);
            if (guard != 0) {
                break;
            }
        }
    }
    
    /**
     * If canFlowInto allows it, writes this block's default state with the given level at pos
     * using flag 3. A non-air block already there is first passed to dropBlock for DECORATION, or
     * gets onStateChanged with 0 for other materials.
     */
    private void flowInto(final World2 world, final BlockPos pos, final StateHolder state, final int level) {
        if (this.canFlowInto(world, pos, state)) {
            if (state.getBlock() != Blocks.AIR) {
                if (super.material == Material.DECORATION) {
                    this.dropBlock(world, pos);
                    if (Config.GUARD != 0) {
                        state.getBlock().onStateChanged(world, pos, state, 0);
                    }
                }
                else {
                    state.getBlock().onStateChanged(world, pos, state, 0);
                }
            }
            world.setBlockState(pos, this.getDefaultState().withProperty(BlockRedstoneWire.powerProperty, Integer.valueOf(level)), 3);
        }
    }
    
    /**
     * Depth-first search across horizontal neighbours, never stepping back toward from, for the
     * fewest steps to a passable neighbour with an unblocked position beneath it. A hit returns
     * the current distance at once; otherwise the search recurses while distance is below 4 and
     * returns the smallest result, or 1000 when nothing is reached.
     */
    private int getDistanceToSource(final World2 world, final BlockPos blockPos, final int distance, final Direction2 from) {
        final int guard = Config.GUARD;
        int min = 1000;
        for (final Direction2 element : (Iterable<Direction2>)Directions.HORIZONTAL) {
            if (element != from) {
                final BlockPos blockPos2 = blockPos.offsetDirection(element);
                final StateHolder blockState = world.getBlockState(blockPos2);
                // A neighbour is passable when isBlocked is false and it is not this material at
                // level 0.
                if (!this.isBlocked(world, blockPos2, blockState) && (blockState.getBlock().getMaterial() != super.material || ((Integer)blockState.getValue(BlockRedstoneWire.powerProperty)).intValue() > 0)) {
                    if (!this.isBlocked(world, blockPos2.down(), blockState)) {
                        return distance;
                    }
                    if (distance < 4) {
                        final int distanceToSource = this.getDistanceToSource(world, blockPos2, distance + 1, element.getOpposite());
                        if (distanceToSource < min) {
                            min = distanceToSource;
                        }
                    }
                }
            }
            if (guard != 0) {
                break;
            }
        }
        return min;
    }
    
    /**
     * Collects the horizontal directions with the lowest drop distance: 0 when the neighbour has
     * an open space below, otherwise the getDistanceToSource result starting from 1. A smaller
     * distance clears earlier picks and ties join them. Because min starts at 1000, neighbours
     * with no drop within reach all tie at 1000 and are all returned; the set is empty only when
     * no neighbour is passable.
     */
    private Set getFlowDirections(final World2 world, final BlockPos blockPos) {
        final int guard = Config.GUARD;
        int min = 1000;
        final EnumSet<Direction2> directions = EnumSet.noneOf(Direction2.class);
        for (final Direction2 direction2 : (Iterable<Direction2>)Directions.HORIZONTAL) {
            final BlockPos blockPos2 = blockPos.offsetDirection(direction2);
            final StateHolder blockState = world.getBlockState(blockPos2);
            if (!this.isBlocked(world, blockPos2, blockState) && (blockState.getBlock().getMaterial() != super.material || ((Integer)blockState.getValue(BlockRedstoneWire.powerProperty)).intValue() > 0)) {
                int distanceToSource;
                if (this.isBlocked(world, blockPos2.down(), world.getBlockState(blockPos2.down()))) {
                    distanceToSource = this.getDistanceToSource(world, blockPos2, 1, direction2.getOpposite());
                    if (guard != 0) {
                        distanceToSource = 0;
                    }
                }
                else {
                    distanceToSource = 0;
                }
                if (distanceToSource < min) {
                    directions.clear();
                }
                if (distanceToSource <= min) {
                    directions.add(direction2);
                    min = distanceToSource;
                }
            }
            if (guard != 0) {
                break;
            }
        }
        return directions;
    }
    
    /**
     * Reads the state from world at pos and ignores the state argument. It returns true for
     * TripwireHookBlock instances, REPEATER, COMPARATOR, PISTON, any PLANT material, and any
     * material whose blocksLight is true.
     */
    private boolean isBlocked(final World2 world, final BlockPos pos, final StateHolder state) {
        final Config block = world.getBlockState(pos).getBlock();
        return block instanceof TripwireHookBlock || block == Blocks.REPEATER || block == Blocks.COMPARATOR || block == Blocks.PISTON || ((block.material != Material.PLANT) ? block.material.blocksLight() : true);
    }
    
    /**
     * Folds one neighbour into a running minimum n. A negative getPower leaves n unchanged, a 0
     * also bumps adjacentSources, and 8 or more counts as 0. A negative n is replaced by the first
     * real level, e.g. n=-100 with level 5 gives 5, and then level 10 gives 0.
     */
    protected int getMinNeighborLevel(final World2 world, final BlockPos pos, final int n) {
        int level = this.getPower(world, pos);
        if (level < 0) {
            return n;
        }
        if (level == 0) {
            ++this.adjacentSources;
        }
        if (level >= 8) {
            level = 0;
        }
        return (n >= 0 && level >= n) ? n : level;
    }
    
    /**
     * Flow may only enter a position whose material differs from this one, is not DECORATION and
     * is not blocked, so it never overwrites its own kind.
     */
    private boolean canFlowInto(final World2 world, final BlockPos pos, final StateHolder state) {
        final Material material = state.getBlock().getMaterial();
        return material != super.material && material != Material.DECORATION && !this.isBlocked(world, pos, state);
    }
    
    @Override
    public void onBlockAdded(final World2 world, final BlockPos pos, final StateHolder state) {
        // When canSurvive rejects the position, a tick is scheduled after getTickDelay so that
        // updateTick runs for it.
        if (!this.canSurvive(world, pos, state)) {
            world.scheduleBlockTick(pos, this, this.getTickDelay(world));
        }
    }
    
    static {
        NAME = decode("");
    }
    
    // Decodes an XOR-obfuscated string constant.
    private static String decode(final String s) {
        // Each character is XORed with one of five keys chosen by index modulo 5, so running the
        // result through again restores the input; the output is interned.
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
