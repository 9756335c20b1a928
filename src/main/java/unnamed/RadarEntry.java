package unnamed;

/** A player in the radar's list, with its distance to the local player. */
public class RadarEntry {

    public final PlayerEntity entity;
    public final float distance;

    public RadarEntry(PlayerEntity entity, float distance) {
        this.entity = entity;
        this.distance = distance;
    }
}
