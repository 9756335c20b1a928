/*
 * Keeps an array of handlers for each event class, sorted by ascending priority, and calls them
 * when an event of that class is posted; one shared instance is reached through getInstance.
 * register and unregister also record handlers under the listener's class, so all of them can be
 * removed together later. addHandler and removeHandler rebuild the array for a type in a reused
 * list and put a new array in the map, so an array that post is already looping over is never
 * changed.
 */
package unnamed;

import core.event.bus.api.types.Event;
import core.event.bus.api.types.EventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

	private static final EventBus INSTANCE = new EventBus();

	/**
	 * Reused working list for addHandler and removeHandler; each clears it first, so its contents
	 * mean something only during one of those calls.
	 */
	private final List<EventHandler> handlers = new ArrayList<>();

	/**
	 * Handlers are recorded under the listener's runtime class, not the listener object, so two
	 * listeners of the same class share one list.
	 */
	private final Map<Class, List<EventHandler>> listenersByClass = new HashMap<>();
	
	private final Map<Class<? extends Event>, EventHandler[]> handlersByType = new HashMap<>();

	private EventBus() {
	}

	public void register(Object listener, EventHandler... addedHandlers) {
		List listenerHandlers = listenersFor(listener.getClass());

		if (addedHandlers != null && addedHandlers.length > 0) {
			for (EventHandler handler : addedHandlers) {
				if (!listenerHandlers.contains(handler)) {
					listenerHandlers.add(handler);
				}
			}
		}

		for (EventHandler handler : addedHandlers) {
			this.addHandler(handler);
		}
	}

	public void addHandler(EventHandler handler) {
		// The current array for the handler's event type is copied in first; a handler already
		// present by equals is not added a second time.
		handlers.clear();
		EventHandler[] existingHandlers = handlersByType.get(handler.getEventType());

		if (existingHandlers != null && existingHandlers.length > 0) {
			handlers.addAll(Arrays.asList(existingHandlers));
		}
		if (handlers.contains(handler)) {
			return;
		}

		// keep handlers sorted by ascending priority
		int insertAt = 0;
		if (!handlers.isEmpty()) {
			// Finds the first handler with a strictly greater priority, so equal priorities go
			// after the ones already there: with priorities [1, 3, 3], a new 3 gives insertAt 3
			// and is appended, while a new 2 stops at index 1.
			for (insertAt = 0; insertAt < handlers.size(); insertAt++) {
				EventHandler comparedHandler = handlers.get(insertAt);
				if (handler.getPriority() < comparedHandler.getPriority()) {
					break;
				}
			}
		}
		handlers.add(insertAt, handler);
		// A fresh array replaces the map entry instead of changing the old array in place.
		handlersByType.put(handler.getEventType(), handlers.toArray(new EventHandler[handlers.size()]));
	}

	public void unregister(Object listener, EventHandler... removedHandlers) {
		List listenerHandlers = listenersFor(listener.getClass());

		if (removedHandlers != null && removedHandlers.length > 0) {
			for (EventHandler handler : removedHandlers) {
				removeHandler(handler);
				listenerHandlers.remove(handler);
			}
		} else {

			// With no handlers given, every handler recorded for the listener's class is removed
			// from its event type and the record is emptied.
			for (EventHandler listenerHandler : (List<EventHandler>) listenerHandlers) {
				removeHandler(listenerHandler);
			}
			listenerHandlers.clear();
		}
	}

	public void removeHandler(EventHandler handler) {
		handlers.clear();
		EventHandler[] existingHandlers = handlersByType.get(handler.getEventType());
		if (existingHandlers != null && existingHandlers.length > 0) {

			for (EventHandler existingHandler : existingHandlers) {
				// Uses identity, unlike the equals-based contains in addHandler; the entry is
				// written back even when nothing matched, and it can become an empty array.
				if (existingHandler != handler) {
					handlers.add(existingHandler);
				}
			}
		}
		handlersByType.put(handler.getEventType(), handlers.toArray(new EventHandler[handlers.size()]));
	}

	public <T extends Event> T post(T event) {
		// Looks up only the exact runtime class, so handlers keyed on a supertype are not called;
		// handlers run in ascending priority and the same event object is returned.
		EventHandler[] handlers = handlersByType.get(event.getClass());
		if (handlers != null) {
			for (EventHandler handler : handlers) {
				handler.onEvent(event);
			}
		}

		return event;
	}

	private List<EventHandler> listenersFor(Class c) {

		// On first use an empty list is created and stored, so callers can add to the returned
		// list directly.
		List handlers = listenersByClass.get(c);
		if (handlers == null) {
			handlers = new ArrayList<>();
			listenersByClass.put(c, handlers);
		}
		return handlers;
	}

	public static EventBus getInstance() {
		return INSTANCE;
	}
}
