/*
 * Works out which way a node block at one position should link to the node blocks beside it, and
 * writes that RailDirection back into the world. Each instance keeps `pending`, the positions its
 * current shape links to. These start from the stored shape and are pruned to neighbours that link
 * back. update() probes the four horizontal sides, picks a straight, corner or ascending shape,
 * and stores it. It then asks each linked neighbour that still has room to reshape toward this
 * node through connectTo. Neighbours are always fresh instances read from the world, so `pending`
 * belongs to one instance only. A block's `fixed` flag turns off corner shapes.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class ShapeLinker
{
    private final World2 world;
    private final BlockPos pos;
    private final AbstractNode block;
    private StateHolder state;
    private final boolean fixed;
    private final List<BlockPos> pending;
    private static final String key;
    final AbstractNode owner;
    
    // XOR-decodes the stored string constant
    static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int stage;
        if (length == 1) {
            stage = 0;
        }
        else {
            stage = 1;
        }
        while (true) {
            if (stage == 0) {
                int pos = index;
                while (true) {
                    final char c = chars[pos];
                    int mask;
                    switch (index % 5) {
                        case 0: {
                            mask = 54;
                            break;
                        }
                        case 1: {
                            mask = 79;
                            break;
                        }
                        case 2: {
                            mask = 110;
                            break;
                        }
                        case 3: {
                            mask = 72;
                            break;
                        }
                        default: {
                            mask = 3;
                            break;
                        }
                    }
                    chars[pos] = (char)(c ^ mask);
                    ++index;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                stage = 1;
                continue;
            }
            if (length <= index) {
                key = new String(chars).intern();
                break;
            }
            stage = 0;
        }
    }
    
    /**
     * The state must belong to an AbstractNode, because the cast would fail otherwise. The stored
     * pattern is read right away to seed `pending`.
     */
    public ShapeLinker(final AbstractNode owner, final World2 world, final BlockPos pos, final StateHolder state) {
        super();
        this.owner = owner;
        this.pending = Lists.newArrayList();
        this.world = world;
        this.pos = pos;
        this.state = state;
        this.block = (AbstractNode)state.getBlock();
        final RailDirection shape = (RailDirection)state.getValue(this.block.getPatternProperty());
        this.fixed = this.block.fixed;
        this.applyPattern(shape);
    }
    
    // Fills the pending list with the two positions the given shape connects to
    private void applyPattern(final RailDirection shape) {
        this.pending.clear();
        switch (shape) {
            case NORTH_SOUTH: {
                this.pending.add(this.pos.north());
                this.pending.add(this.pos.south());
                break;
            }
            case EAST_WEST: {
                this.pending.add(this.pos.west());
                this.pending.add(this.pos.east());
                break;
            }
            case ASCENDING_EAST: {
                this.pending.add(this.pos.west());
                this.pending.add(this.pos.east().up());
                break;
            }
            case ASCENDING_WEST: {
                this.pending.add(this.pos.west().up());
                this.pending.add(this.pos.east());
                break;
            }
            case ASCENDING_NORTH: {
                this.pending.add(this.pos.north().up());
                this.pending.add(this.pos.south());
                break;
            }
            case ASCENDING_SOUTH: {
                this.pending.add(this.pos.north());
                this.pending.add(this.pos.south().up());
                break;
            }
            case SOUTH_EAST: {
                this.pending.add(this.pos.east());
                this.pending.add(this.pos.south());
                break;
            }
            case SOUTH_WEST: {
                this.pending.add(this.pos.west());
                this.pending.add(this.pos.south());
                break;
            }
            case NORTH_WEST: {
                this.pending.add(this.pos.west());
                this.pending.add(this.pos.north());
                break;
            }
            case NORTH_EAST: {
                this.pending.add(this.pos.east());
                this.pending.add(this.pos.north());
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Keeps only links that the node at that spot returns. Each kept entry is replaced with the
     * neighbour's real position, which may be one block lower or higher. A removed entry
     * decrements index so the element that shifts into its slot is still checked.
     */
    private void pruneSides() {
        for (int index = 0; index < this.pending.size(); ++index) {
            final ShapeLinker neighbor = this.resolveNeighbor(this.pending.get(index));
            if (neighbor != null && neighbor.isLinkedTo(this)) {
                this.pending.set(index, neighbor.pos);
            }
            else {
                this.pending.remove(index--);
            }
        }
    }
    
    /**
     * True when a node sits at the position itself or one block below or above it.
     */
    private boolean touchesSide(final BlockPos pos) {
        return AbstractNode.isNodeAt(this.world, pos) || AbstractNode.isNodeAt(this.world, pos.down()) || AbstractNode.isNodeAt(this.world, pos.up());
    }
    
    /**
     * Looks at the same height first, then one below, then one above, and the first node found
     * wins. Returns null when none of the three holds a node.
     */
    private ShapeLinker resolveNeighbor(final BlockPos pos) {
        final StateHolder here = this.world.getBlockState(pos);
        if (AbstractNode.isNodeState(here)) {
            return new ShapeLinker(this.owner, this.world, pos, here);
        }
        final BlockPos lower = pos.down();
        final StateHolder lowerState = this.world.getBlockState(lower);
        if (AbstractNode.isNodeState(lowerState)) {
            return new ShapeLinker(this.owner, this.world, lower, lowerState);
        }
        final BlockPos upper = pos.up();
        final StateHolder upperState = this.world.getBlockState(upper);
        return AbstractNode.isNodeState(upperState) ? new ShapeLinker(this.owner, this.world, upper, upperState) : null;
    }
    
    private boolean isLinkedTo(final ShapeLinker other) {
        return this.hasSideOf(other.pos);
    }
    
    /**
     * Compares only X and Z, so a link recorded one level up or down still matches. For example,
     * entry (3,5,2) matches the query (3,4,2).
     */
    private boolean hasSideOf(final BlockPos pos) {
        for (int index = 0; index < this.pending.size(); ++index) {
            final BlockPos entry = this.pending.get(index);
            if (entry.getX() == pos.getX() && entry.getZ() == pos.getZ()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Counts the horizontal directions whose adjacent spot has a node at any of the three heights
     * checked by touchesSide.
     */
    protected int countAdjacentNodes() {
        int count = 0;
        for (final Direction2 facing : (Iterable<Direction2>)Directions.HORIZONTAL) {
            if (this.touchesSide(this.pos.offsetDirection(facing))) {
                ++count;
            }
        }
        return count;
    }
    
    /**
     * A neighbour accepts a link when it already points back here or when it does not have exactly
     * two links. For example, a neighbour with one link accepts, and one with two links elsewhere
     * refuses.
     */
    private boolean canJoin(final ShapeLinker other) {
        return this.isLinkedTo(other) || this.pending.size() != 2;
    }
    
    /**
     * Adds the caller's position to the existing links and rebuilds the shape from every side now
     * present. Both straight tests always run, so east or west wins over north or south when both
     * axes are linked. A corner is chosen only when exactly its two sides are linked and the block
     * is not fixed. The new shape is written straight to the world, but `pending` is not rebuilt
     * from it.
     */
    private void connectTo(final ShapeLinker other) {
        this.pending.add(other.pos);
        final BlockPos north = this.pos.north();
        final BlockPos south = this.pos.south();
        final BlockPos west = this.pos.west();
        final BlockPos east = this.pos.east();
        final boolean hasNorth = this.hasSideOf(north);
        final boolean hasSouth = this.hasSideOf(south);
        final boolean hasWest = this.hasSideOf(west);
        final boolean hasEast = this.hasSideOf(east);
        RailDirection shape = null;
        if (hasNorth || hasSouth) {
            shape = RailDirection.NORTH_SOUTH;
        }
        if (hasWest || hasEast) {
            shape = RailDirection.EAST_WEST;
        }
        if (!this.fixed) {
            if (hasSouth && hasEast && !hasNorth && !hasWest) {
                shape = RailDirection.SOUTH_EAST;
            }
            if (hasSouth && hasWest && !hasNorth && !hasEast) {
                shape = RailDirection.SOUTH_WEST;
            }
            if (hasNorth && hasWest && !hasSouth && !hasEast) {
                shape = RailDirection.NORTH_WEST;
            }
            if (hasNorth && hasEast && !hasSouth && !hasWest) {
                shape = RailDirection.NORTH_EAST;
            }
        }
        // If nodes sit above both ends, the south check runs second and so ASCENDING_SOUTH wins.
        // The same holds for west over east below.
        if (shape == RailDirection.NORTH_SOUTH) {
            if (AbstractNode.isNodeAt(this.world, north.up())) {
                shape = RailDirection.ASCENDING_NORTH;
            }
            if (AbstractNode.isNodeAt(this.world, south.up())) {
                shape = RailDirection.ASCENDING_SOUTH;
            }
        }
        if (shape == RailDirection.EAST_WEST) {
            if (AbstractNode.isNodeAt(this.world, east.up())) {
                shape = RailDirection.ASCENDING_EAST;
            }
            if (AbstractNode.isNodeAt(this.world, west.up())) {
                shape = RailDirection.ASCENDING_WEST;
            }
        }
        if (shape == null) {
            shape = RailDirection.NORTH_SOUTH;
        }
        this.state = this.state.withValue(this.block.getPatternProperty(), shape);
        this.world.setBlockState(this.pos, this.state, 3);
    }
    
    /**
     * Prunes the neighbour's stale links first, so dead entries don't count toward its two-link
     * limit.
     */
    private boolean tryConnect(final BlockPos pos) {
        final ShapeLinker neighbor = this.resolveNeighbor(pos);
        if (neighbor == null) {
            return false;
        }
        neighbor.pruneSides();
        return neighbor.canJoin(this);
    }
    
    /**
     * The probe order north, south, west, east matters only through canJoin side effects. Each
     * probe builds and prunes its own neighbour instance.
     */
    public ShapeLinker update(final boolean primaryOrder, final boolean forceUpdate) {
        final BlockPos north = this.pos.north();
        final BlockPos south = this.pos.south();
        final BlockPos west = this.pos.west();
        final BlockPos east = this.pos.east();
        final boolean linksNorth = this.tryConnect(north);
        final boolean linksSouth = this.tryConnect(south);
        final boolean linksWest = this.tryConnect(west);
        final boolean linksEast = this.tryConnect(east);
        RailDirection shape = null;
        if ((linksNorth || linksSouth) && !linksWest && !linksEast) {
            shape = RailDirection.NORTH_SOUTH;
        }
        if ((linksWest || linksEast) && !linksNorth && !linksSouth) {
            shape = RailDirection.EAST_WEST;
        }
        if (!this.fixed) {
            if (linksSouth && linksEast && !linksNorth && !linksWest) {
                shape = RailDirection.SOUTH_EAST;
            }
            if (linksSouth && linksWest && !linksNorth && !linksEast) {
                shape = RailDirection.SOUTH_WEST;
            }
            if (linksNorth && linksWest && !linksSouth && !linksEast) {
                shape = RailDirection.NORTH_WEST;
            }
            if (linksNorth && linksEast && !linksSouth && !linksWest) {
                shape = RailDirection.NORTH_EAST;
            }
        }
        // Reached when three or four sides link, or when no side links. With several links,
        // EAST_WEST overrides NORTH_SOUTH, and the last corner test that matches wins.
        if (shape == null) {
            if (linksNorth || linksSouth) {
                shape = RailDirection.NORTH_SOUTH;
            }
            if (linksWest || linksEast) {
                shape = RailDirection.EAST_WEST;
            }
            if (!this.fixed) {
                // The flag picks which corner wins when several are possible
                if (primaryOrder) {
                    // Example with north, east and south linked: SOUTH_EAST matches and is then
                    // replaced by NORTH_EAST. When primaryOrder is false, the same links end on
                    // SOUTH_EAST, and all four links end on NORTH_WEST here or SOUTH_EAST there.
                    if (linksSouth && linksEast) {
                        shape = RailDirection.SOUTH_EAST;
                    }
                    if (linksWest && linksSouth) {
                        shape = RailDirection.SOUTH_WEST;
                    }
                    if (linksEast && linksNorth) {
                        shape = RailDirection.NORTH_EAST;
                    }
                    if (linksNorth && linksWest) {
                        shape = RailDirection.NORTH_WEST;
                    }
                }
                else {
                    if (linksNorth && linksWest) {
                        shape = RailDirection.NORTH_WEST;
                    }
                    if (linksEast && linksNorth) {
                        shape = RailDirection.NORTH_EAST;
                    }
                    if (linksWest && linksSouth) {
                        shape = RailDirection.SOUTH_WEST;
                    }
                    if (linksSouth && linksEast) {
                        shape = RailDirection.SOUTH_EAST;
                    }
                }
            }
        }
        if (shape == RailDirection.NORTH_SOUTH) {
            if (AbstractNode.isNodeAt(this.world, north.up())) {
                shape = RailDirection.ASCENDING_NORTH;
            }
            if (AbstractNode.isNodeAt(this.world, south.up())) {
                shape = RailDirection.ASCENDING_SOUTH;
            }
        }
        if (shape == RailDirection.EAST_WEST) {
            if (AbstractNode.isNodeAt(this.world, east.up())) {
                shape = RailDirection.ASCENDING_EAST;
            }
            if (AbstractNode.isNodeAt(this.world, west.up())) {
                shape = RailDirection.ASCENDING_WEST;
            }
        }
        // With no links at all, the node falls back to a straight north–south shape.
        if (shape == null) {
            shape = RailDirection.NORTH_SOUTH;
        }
        // Rebuilds `pending` from the chosen shape so the loop below visits the positions the new
        // shape points at.
        this.applyPattern(shape);
        this.state = this.state.withValue(this.block.getPatternProperty(), shape);
        // Writes with flag 3 and notifies neighbours only when forced or when the world's state is
        // not the same object as the new one. This stops an unchanged shape from rippling outward
        // again.
        if (forceUpdate || this.world.getBlockState(this.pos) != this.state) {
            this.world.setBlockState(this.pos, this.state, 3);
            for (int index = 0; index < this.pending.size(); ++index) {
                final ShapeLinker neighbor = this.resolveNeighbor(this.pending.get(index));
                if (neighbor == null) {
                    continue;
                }
                // Each neighbour is re-pruned before the two-link check, and only accepting
                // neighbours rewrite their own shape toward this node.
                neighbor.pruneSides();
                if (neighbor.canJoin(this)) {
                    neighbor.connectTo(this);
                }
            }
        }
        // Returns this so the caller can read the final state through getState().
        return this;
    }
    
    public StateHolder getState() {
        return this.state;
    }
}
