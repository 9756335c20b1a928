package unnamed;

/** Stand-in for the base game's wrapper of the tessellator handed to a list's row drawing (DEFAULT: the shared one). */
public class Alignment {
    public static final Alignment DEFAULT = new Alignment(Tessellator.getInstance());

    public final Tessellator tessellator;

    public Alignment(Tessellator tessellator) {
        this.tessellator = tessellator;
    }
}
