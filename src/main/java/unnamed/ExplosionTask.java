package unnamed;

import core.event.bus.api.types.EventHandler;

/**
 * The tick handler of {@link NamedBlock}, on the bus while that module is on. No file shows what it does (its module's
 * strings and options are hidden and nothing reads them), so it acts on nothing.
 */
class ExplosionTask extends EventHandler<Rotation> {

    final NamedBlock owner;

    ExplosionTask(NamedBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
    }
}
