/*
 * Base for renderers bound to a module. bind stores its first argument as the target module and
 * returns this, and subclasses draw the work for each forwarded event in onEvent.
 */
package unnamed;

import core.event.bus.api.types.Event;

/** A themed renderer of a module (the target): it draws the module's work for each event the module forwards. */
public abstract class UpdateListener<M extends AimModule, E extends Event> implements Component2 {

    protected M target;
    protected final Game game = Game.getInstance();

    @Override
    public Component2 bind(Object... args) {
        target = (M) args[0];
        return this;
    }

    public abstract void onEvent(E event);
}
