package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/** Stand-in for the base game's int-array cache of the biome layers: arrays handed out during one grid query. */
public class IntArrays {
    private static int bigSize = 256;
    private static List freeSmall = Lists.newArrayList();
    private static List usedSmall = Lists.newArrayList();
    private static List freeBig = Lists.newArrayList();
    private static List usedBig = Lists.newArrayList();

    public static synchronized int[] getIntCache(int size) {
        int[] array;
        if (size <= 256) {
            array = freeSmall.isEmpty() ? new int[256] : (int[]) freeSmall.remove(freeSmall.size() - 1);
            usedSmall.add(array);
        } else {
            if (size > bigSize) {
                bigSize = size;
                freeBig.clear();
                usedBig.clear();
            }
            array = freeBig.isEmpty() ? new int[bigSize] : (int[]) freeBig.remove(freeBig.size() - 1);
            usedBig.add(array);
        }
        return array;
    }

    public static int[] obtain(int size) {
        return getIntCache(size);
    }

    public static int[] getArray(int size) {
        return getIntCache(size);
    }

    public static int[] acquire(int size) {
        return getIntCache(size);
    }

    public static int[] allocate(int size) {
        return getIntCache(size);
    }

    /** Makes every handed-out array free for the next query. */
    public static synchronized void resetIntCache() {
        if (!freeBig.isEmpty()) {
            freeBig.remove(freeBig.size() - 1);
        }
        if (!freeSmall.isEmpty()) {
            freeSmall.remove(freeSmall.size() - 1);
        }
        freeBig.addAll(usedBig);
        freeSmall.addAll(usedSmall);
        usedBig.clear();
        usedSmall.clear();
    }
}
