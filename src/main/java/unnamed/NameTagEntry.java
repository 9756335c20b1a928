package unnamed;

/** An entity whose name tag is drawn, with its distance to the player and its tag colour. */
public class NameTagEntry {

    public final LivingEntity entity;
    public final float distance;
    public final int color;

    public NameTagEntry(LivingEntity entity, float distance, int color) {
        this.entity = entity;
        this.distance = distance;
        this.color = color;
    }
}
