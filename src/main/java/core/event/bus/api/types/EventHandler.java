package core.event.bus.api.types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of every handler on the mod's {@link unnamed.EventBus}: the bus keeps handlers per event type, sorted by
 * ascending priority, and passes each posted event of that type to {@link #onEvent(Event)}.
 * The event type is given to the constructor, or read from the handler's type argument.
 */
public abstract class EventHandler<T extends Event> {

    private final Class<T> eventType;

    protected EventHandler() {
        this.eventType = typeArgument(getClass());
    }

    protected EventHandler(Class<T> eventType) {
        this.eventType = eventType;
    }

    public abstract void onEvent(T event);

    public Class<T> getEventType() {
        return eventType;
    }

    public byte getPriority() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeArgument(Class<?> handlerClass) {
        for (Class<?> c = handlerClass; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        throw new IllegalStateException("No event type for " + handlerClass.getName());
    }
}
