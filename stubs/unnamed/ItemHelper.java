/*
 * Offsets the source 0.7 along its facing, so a facing with Y offset 1 gives y + 0.7.
 */
package unnamed;

// Stand-in for the base game's dispenser statics: facing from the block metadata, and the point
// 0.7 blocks out of the front face where items leave.
public class ItemHelper {
    public static Direction2 getFacing(int meta) {
        return Direction2.byIndex(meta & 7);
    }

    public static EntityType getDispensePosition(BlockContext source) {
        Direction2 facing = getFacing(source.getMetadata());
        final double x = source.getX() + 0.7D * (double) facing.getOffsetX();
        final double y = source.getY() + 0.7D * (double) facing.getOffsetY();
        final double z = source.getZ() + 0.7D * (double) facing.getOffsetZ();
        return new EntityType() {
            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public double getZ() {
                return z;
            }
        };
    }
}
