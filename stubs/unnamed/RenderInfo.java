package unnamed;

/** Stand-in for the base game's view orientation for particles: the camera's rotation terms, set each frame. */
public class RenderInfo {
    private static float rotationX = 1.0F, rotationXZ, rotationZ, rotationYZ, rotationXY = 1.0F;

    public static float getRotationX() { return rotationX; }
    public static float getRotationXZ() { return rotationXZ; }
    public static float getRotationZ() { return rotationZ; }
    public static float getRotationYZ() { return rotationYZ; }
    public static float getRotationXY() { return rotationXY; }

    /** Takes the viewer's yaw and pitch. */
    public static void updateRenderInfo(Entity3 viewer) {
        // There is no mirroring for the front view: the base game flips the signs of these terms
        // when the camera looks back at the player.
        float yaw = viewer.rotationYaw * 0.017453292F, pitch = viewer.rotationPitch * 0.017453292F;
        rotationX = (float) Math.cos(yaw);
        rotationZ = (float) Math.sin(yaw);
        rotationYZ = -rotationZ * (float) Math.sin(pitch);
        rotationXZ = rotationX * (float) Math.sin(pitch);
        rotationXY = (float) Math.cos(pitch);
    }
}
