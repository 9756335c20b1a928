/*
 * Registers one listener for the given event type. At each event it looks up the UpdateListener
 * that the client registry holds for this module and forwards the event to it.
 */
package unnamed;

import core.event.bus.api.types.Event;
import core.event.bus.api.types.EventHandler;

/** A module drawn by the chosen theme: while it is on, each event of its kind goes to its themed renderer. */
public class ThemedModule<E extends Event> extends ListeningComponent {

    public ThemedModule(Class<E> eventType, int level) {
        super("", "", 0, level);
        listeners.add(new EventHandler<E>(eventType) {
            @Override
            public void onEvent(E event) {
                // The lookup runs on every event rather than once, so each event reaches whichever
                // renderer the registry holds at that moment.
                Client.getInstance().config.registry.getComponentOfType(ThemedModule.this, UpdateListener.class).onEvent(event);
            }
        });
    }
}
