package unnamed;

/** Stand-in for the base game's beacon beam segment: a colour and how many blocks it runs. */
public class BeamSegment {
    private final float[] colors;
    private int height = 1;

    public BeamSegment(float[] colors) { this.colors = colors; }

    protected void incrementHeight() { ++this.height; }

    public float[] getColors() { return this.colors; }

    public int getHeight() { return this.height; }
}
