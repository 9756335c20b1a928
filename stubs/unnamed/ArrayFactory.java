package unnamed;

import java.lang.reflect.Array;

/** Stand-in for the base game's typed array helper. */
public class ArrayFactory {
    public static Object[] newArray(Class type, int length) {
        return (Object[]) Array.newInstance(type, length);
    }
}
