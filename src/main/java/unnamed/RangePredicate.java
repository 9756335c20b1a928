/*
 * A Guava predicate that accepts entities whose squared distance from origin lies within a band.
 * Either bound is switched off by passing a negative plain distance. Callers supply both the plain
 * and the squared form of each bound. Only the squared forms are compared; the plain forms only
 * decide whether a bound applies. The static block fills lookupKey by XOR-ing a string constant
 * with a five-value cycle.
 */
package unnamed;

import com.google.common.base.Predicate;

final class RangePredicate implements Predicate {
    private static final String lookupKey;

    static {
        String str = "";
        // decode the string constant

        char[] data = str.toCharArray();
        int length = data.length;
        int idx = 0;
        int end = length;
        char[] array = data;
        int mode;
        if(length == 1)
            mode = 0;
        else
            mode = 1;
        String decoded;

        while(true) {
            if(mode == 0) {
                array[idx] = (char) (array[idx] ^ (idx % 5 == 0 ? 107 :
                        idx % 5 == 1 ? 40 :
                        idx % 5 == 2 ? 110 : idx % 5 == 3 ? 41 : 27));
                idx++;
                mode = 1;
                continue;
            }
            if(end <= idx) {
                String result = new String(array).intern();
                int endCopy = end;

                decoded = result;
                break;
            }
            mode = 0;
        }
        lookupKey = decoded;
    }

    final BlockPos origin;
    final int minDistance;
    final int minDistanceSq;
    final int maxDistance;
    final int maxDistanceSq;

    RangePredicate(BlockPos origin, int minDistance, int minDistanceSq, int maxDistance, int maxDistanceSq) {
        this.origin = origin;
        this.minDistance = minDistance;
        this.minDistanceSq = minDistanceSq;
        this.maxDistance = maxDistance;
        this.maxDistanceSq = maxDistanceSq;
    }

    public boolean matches(Entity3 entity) {
        // The distance is truncated to an int, so 24.9 becomes 24, and a value above
        // Integer.MAX_VALUE saturates at that maximum.
        int distanceSq = (int) entity.getDistanceSq(this.origin);

        // Example: minDistance 2, minDistanceSq 4, maxDistance -1. An entity at squared distance 3
        // is rejected. One at 9 is accepted, because the upper bound is off.
        return (this.minDistance < 0 || distanceSq >= this.minDistanceSq) && (this.maxDistance < 0 || distanceSq <= this.maxDistanceSq);
    }

    @Override
    public boolean apply(Object object) {
        // Predicate is used raw, so an argument that is not an Entity3 throws ClassCastException.
        return this.matches((Entity3) object);
    }
}
