package unnamed;

/** Stand-in for the base game's entity base (position, motion, bounding box, world). */
public class Entity3 {
    public double posX;
    public double posY;
    public double posZ;
    public double lastTickPosX;
    public double lastTickPosY;
    public double lastTickPosZ;
    public float rotationYaw;
    public float rotationPitch;
    /** Height of the eyes above the feet. */
    public float getEyeHeight() { return 1.62F; }
}
