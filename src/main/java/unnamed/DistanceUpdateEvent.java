package unnamed;

import core.event.bus.api.types.Event;

/** Posted when the client player's health is set, with the new health (one shared instance). */
public class DistanceUpdateEvent extends Event {

    private static final DistanceUpdateEvent INSTANCE = new DistanceUpdateEvent();

    public float health;

    public static DistanceUpdateEvent of(float health) {
        INSTANCE.setCancelled(false);
        INSTANCE.health = health;
        return INSTANCE;
    }
}
