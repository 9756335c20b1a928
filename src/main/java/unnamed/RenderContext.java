package unnamed;

import core.event.bus.api.types.Event;

/** The world-render event: the part of the tick elapsed and the camera position, for drawing in the world. */
public class RenderContext extends Event {

    private static final RenderContext INSTANCE = new RenderContext();

    public float partialTicks;
    public double cameraX;
    public double cameraY;
    public double cameraZ;

    public static RenderContext of(float partialTicks, double cameraX, double cameraY, double cameraZ) {
        INSTANCE.setCancelled(false);
        INSTANCE.partialTicks = partialTicks;
        INSTANCE.cameraX = cameraX;
        INSTANCE.cameraY = cameraY;
        INSTANCE.cameraZ = cameraZ;
        return INSTANCE;
    }
}
