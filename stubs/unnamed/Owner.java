package unnamed;

/** Stand-in for the base game's sprite-edge facing of the item model generator (its face and pixel step). */
public enum Owner {
    UP(Direction2.UP, 0, -1), DOWN(Direction2.DOWN, 0, 1), LEFT(Direction2.EAST, -1, 0), RIGHT(Direction2.WEST, 1, 0);

    private final Direction2 face;
    private final int xOffset;
    private final int yOffset;

    Owner(Direction2 face, int xOffset, int yOffset) { this.face = face; this.xOffset = xOffset; this.yOffset = yOffset; }

    public Direction2 getFace() { return this.face; }
    public int getXOffset() { return this.xOffset; }
    public int getYOffset() { return this.yOffset; }

    /** Up and down edges run along x. */
    public static boolean isHorizontal(Owner facing) { return facing == DOWN || facing == UP; }
}
