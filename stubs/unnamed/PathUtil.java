package unnamed;

/** Stand-in for the render add-ons' path helpers of property files. */
public class PathUtil {
    /** The folder part of a path, with its slash ("" when none). */
    public static String getBasePath(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash + 1);
    }

    /** A path taken relative to the base when it starts with "./"; others as they are. */
    public static String fixPath(String path, String base) {
        return path.startsWith("./") ? base + path.substring(2) : path;
    }
}
