package unnamed;

/** Stand-in for the base game's item camera transforms of a baked model (none set: the default). */
public class QuadPart {
    public static final QuadPart DEFAULT = new QuadPart();
}
