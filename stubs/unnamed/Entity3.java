package unnamed;

/** Stand-in for the base game's entity base (position, motion, bounding box, world). */
public class Entity3 {
    public double posX;
    public double posY;
    public double posZ;
}
