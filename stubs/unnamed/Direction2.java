package unnamed;

import java.util.Random;

/** Stand-in for the base game's facing enum (six directions with index, opposite, axis and offset). */
public enum Direction2 implements Named {
    DOWN(0, 1, -1, VariantType.Y, 0, -1, 0),
    UP(1, 0, -1, VariantType.Y, 0, 1, 0),
    NORTH(2, 3, 2, VariantType.Z, 0, 0, -1),
    SOUTH(3, 2, 0, VariantType.Z, 0, 0, 1),
    WEST(4, 5, 1, VariantType.X, -1, 0, 0),
    EAST(5, 4, 3, VariantType.X, 1, 0, 0);

    public static final Direction2[] VALUES = values();
    /** The facings under their one-letter names (stairs file). */
    public static final Direction2 a = DOWN, b = UP, c = NORTH, d = SOUTH, e = WEST, f = EAST;
    private static final Direction2[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int index;
    private final int oppositeIndex;
    private final int horizontalIndex;
    private final VariantType axis;
    private final IntVector offset;

    Direction2(int index, int oppositeIndex, int horizontalIndex, VariantType axis, int dx, int dy, int dz) {
        this.index = index;
        this.oppositeIndex = oppositeIndex;
        this.horizontalIndex = horizontalIndex;
        this.axis = axis;
        this.offset = new IntVector(dx, dy, dz);
    }

    public int getIndex() { return this.index; }
    public int a_4() { return this.index; }
    public int getHorizontalIndex() { return this.horizontalIndex; }
    public VariantType getVariant() { return this.axis; }
    public VariantType getAxis() { return this.axis; }
    public Direction2 getOpposite() { return VALUES[this.oppositeIndex]; }
    public int getOffsetX() { return this.offset.getX(); }
    public int getOffsetY() { return this.offset.getY(); }
    public int getOffsetZ() { return this.offset.getZ(); }
    public IntVector getDirectionVec() { return this.offset; }

    /** Turns clockwise around the vertical axis (seen from above); vertical faces have no such turn. */
    public Direction2 rotateY() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException(this.name());
        }
    }

    public Direction2 rotateYCCW() {
        switch (this) {
            case NORTH: return WEST;
            case EAST: return NORTH;
            case SOUTH: return EAST;
            case WEST: return SOUTH;
            default: throw new IllegalStateException(this.name());
        }
    }

    /**
     * No toString override here, so toString gives the upper-case constant name (NORTH), while the
     * base game's facing prints the lower-case name this method returns.
     */
    @Override
    public String getName() { return this.name().toLowerCase(); }

    public static Direction2 byIndex(int index) { return VALUES[MathHelper.abs(index % VALUES.length)]; }
    public static Direction2 byHorizontalIndex(int index) { return HORIZONTALS[MathHelper.abs(index % HORIZONTALS.length)]; }
    public static Direction2 fromAngle(double angle) { return byHorizontalIndex(MathHelper.floor(angle / 90.0D + 0.5D) & 3); }
    public static Direction2 random(Random random) { return values()[random.nextInt(values().length)]; }

    public static final Direction2[] DIRECTIONS = VALUES;

    public int getId() { return this.index; }
    public int get3DDataValue() { return this.index; }
    public int toData() { return this.horizontalIndex; }
    public int getStepX() { return this.getOffsetX(); }
    public int getStepY() { return this.getOffsetY(); }
    public int getStepZ() { return this.getOffsetZ(); }
    public int stepX() { return this.getOffsetX(); }
    public int stepY() { return this.getOffsetY(); }
    public int stepZ() { return this.getOffsetZ(); }
    public int getX() { return this.getOffsetX(); }
    public int getY() { return this.getOffsetY(); }
    public int getZ() { return this.getOffsetZ(); }
    public IntVector getNormal() { return this.offset; }
    public Direction2 clockwise() { return this.rotateY(); }
    public Direction2 getClockWise() { return this.rotateY(); }
    public Direction2 rotateClockwise() { return this.rotateY(); }
    public Direction2 getCounterClockWise() { return this.rotateYCCW(); }
    public Direction2 rotateCounterClockwise() { return this.rotateYCCW(); }
    public Direction2 rotateCCW() { return this.rotateYCCW(); }
    public static Direction2 fromIndex(int index) { return byIndex(index); }
    public static Direction2 fromId(int index) { return byIndex(index); }
    public static Direction2 fromHorizontalIndex(int index) { return byHorizontalIndex(index); }
    public static Direction2 fromData(int index) { return byHorizontalIndex(index); }
}
