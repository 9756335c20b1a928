package unnamed;

/** Stand-in for the base game's registry object whose class name a crash detail reports (no members used). */
public class NamedTarget {
}
