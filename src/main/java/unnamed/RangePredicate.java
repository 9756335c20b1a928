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
    final int minLight;
    final int maxLight;
    final int minY;
    final int maxY;

    RangePredicate(BlockPos origin, int minLight, int maxLight, int minY, int maxY) {
        this.origin = origin;
        this.minLight = minLight;
        this.maxLight = maxLight;
        this.minY = minY;
        this.maxY = maxY;
    }

    public boolean matches(Entity3 entity) {
        int k = (int) entity.getDistanceSq(this.origin);

        return (this.minLight < 0 || k >= this.maxLight) && (this.minY < 0 || k <= this.maxY);
    }

    @Override
    public boolean apply(Object object) {
        return this.matches((Entity3) object);
    }
}
