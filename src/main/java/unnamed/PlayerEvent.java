package unnamed;

import core.event.bus.api.types.Event;

/** Posted by the client player after it sent its movement, with the rotation it sent (one shared instance). */
public class PlayerEvent extends Event {

    private static final PlayerEvent INSTANCE = new PlayerEvent();

    public float yaw;
    public float pitch;

    public static PlayerEvent of(float yaw, float pitch) {
        INSTANCE.setCancelled(false);
        INSTANCE.yaw = yaw;
        INSTANCE.pitch = pitch;
        return INSTANCE;
    }
}
