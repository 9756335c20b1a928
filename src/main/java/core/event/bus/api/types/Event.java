package core.event.bus.api.types;

/**
 * Base of every event posted on the mod's {@link unnamed.EventBus}. A handler may cancel it; the code that posted it
 * reads {@link #isCancelled()} afterwards.
 */
public class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
