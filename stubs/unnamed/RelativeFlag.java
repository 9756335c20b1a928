package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the base game's relative parts of a teleport: one bit each. */
public enum RelativeFlag {
    X,
    Y,
    Z,
    Y_ROT,
    X_ROT;

    public static Set<RelativeFlag> fromByte(int bits) {
        Set<RelativeFlag> flags = EnumSet.noneOf(RelativeFlag.class);
        for (RelativeFlag flag : values()) {
            if ((bits & 1 << flag.ordinal()) != 0) {
                flags.add(flag);
            }
        }
        return flags;
    }

    public static int toByte(Set<RelativeFlag> flags) {
        int bits = 0;
        for (RelativeFlag flag : flags) {
            bits |= 1 << flag.ordinal();
        }
        return bits;
    }
}
