package unnamed;

/**
 * Stand-in for the base game's enchanting table block entity: the floating book's age, turn, page flip and spread
 * (named as its renderer reads them).
 */
public class EnchantingTableBlockEntity extends BlockEntity2 {
    /**
     * Nothing here advances these values, unlike the base game's per-tick book animation.
     */
    public int ticksAlive;
    public float yRot, prevYRot;
    public float paddleAngle, prevPaddleAngle;
    public float rock, prevRock;
}
