package unnamed;

/** Stand-in for the base game's village aggressor record: who attacked the village and when. */
public class Aggressor {
    public LivingEntity entity;
    public int time;

    public Aggressor(Village village, LivingEntity entity, int time) {
        this.entity = entity;
        this.time = time;
    }
}
