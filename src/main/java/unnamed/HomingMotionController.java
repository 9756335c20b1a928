/*
 * A motion controller that pushes its entity toward the stored target point. Every few ticks it
 * rechecks whether a straight sweep of the entity's bounding box to the target is clear. If it is
 * clear, it adds a small velocity toward the target. If it is blocked, it clears the update flag
 * and stops steering.
 */
package unnamed;

class HomingMotionController extends MoveHelper
{
    private GhastEntity ghast;
    private int recalcTimer;
    /**
     * mob and ghast refer to the same entity, set in the constructor.
     */
    final GhastEntity mob;
    private static final String stringKey;
    
    public HomingMotionController(final GhastEntity entity) {
        super(entity);
        this.mob = entity;
        this.ghast = this.mob;
    }
    
    @Override
    public void tick() {
        if (this.update) {
            final double dx = this.x - this.ghast.posX;
            final double dy = this.y - this.ghast.posY;
            final double dz = this.z - this.ghast.posZ;
            final double distanceSq = dx * dx + dy * dy + dz * dz;
            // The timer is post-decremented: at 0 it becomes -1, and adding 2..6 leaves 1..5, so
            // the path check runs every 2 to 6 ticks.
            if (this.recalcTimer-- <= 0) {
                this.recalcTimer += this.ghast.getRandom().nextInt(5) + 2;
                final double distance = MathHelper.sqrt(distanceSq);
                if (this.isPathClear(this.x, this.y, this.z, distance)) {
                    // dx/distance is one component of the unit vector, so each check adds 0.1
                    // blocks per tick of speed toward the target, on top of the current motion.
                    this.ghast.motionX += dx / distance * 0.1;
                    this.ghast.motionY += dy / distance * 0.1;
                    this.ghast.motionZ += dz / distance * 0.1;
                }
                else {
                    // The push stops after a blocked sweep until something else sets update again.
                    this.update = false;
                }
            }
        }
    }
    
    // Steps the bounding box toward the destination and fails on the first collision
    private boolean isPathClear(final double x, final double y, final double z, final double steps) {
        // Passing the distance as steps makes each step about one block long.
        double stepX = (x - this.ghast.posX) / steps;
        double stepY = (y - this.ghast.posY) / steps;
        double stepZ = (z - this.ghast.posZ) / steps;
        BoundingBox box = this.ghast.getEntityBoundingBox();
        // With a distance of 4.5, the loop tests boxes offset by 1 to 4 steps. When the distance
        // is 1 or less, it tests none and returns true.
        for (int i = 1; i < steps; ++i) {
            box = box.offset(stepX, stepY, stepZ);
            if (!this.ghast.world.getCollidingBoundingBoxes(this.ghast, box).isEmpty()) {
                return false;
            }
        }
        return true;
    }
    
    // Strings are stored masked with a repeating five-value XOR key
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    static {
        stringKey = decode("");
    }
}
