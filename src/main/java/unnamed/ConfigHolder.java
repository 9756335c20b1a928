/*
 * Hands out one shared event that carries a Packet2 and is refilled on each obtain call.
 */
package unnamed;

import core.event.bus.api.types.Event;

public class ConfigHolder extends Event {
    public Packet2 context;

    private static final ConfigHolder instance = new ConfigHolder();

    // Reuses the single shared instance
    public static ConfigHolder obtain(Packet2 context) {
        // Clears any cancellation left from the previous use.
        instance.setCancelled(false);
        instance.context = context;
        return instance;
    }
}
