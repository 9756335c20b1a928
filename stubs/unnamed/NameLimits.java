package unnamed;

/** Stand-in for the base game's painting title limit: the longest painting title. */
public class NameLimits {
    public static final int MAX_LENGTH = 13;
}
