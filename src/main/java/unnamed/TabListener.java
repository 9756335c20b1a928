/*
 * Handles rotation events for the tab module it is given; the constructor stores that owner, and
 * the empty handler body means each event arrives and is ignored.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

/**
 * The tick handler of {@link FireworksCreativeTab}, on the bus while that module is on. No file shows what it does (its module's
 * strings and options are hidden and nothing reads them), so it acts on nothing.
 */
class TabListener extends EventHandler<Rotation> {

    final FireworksCreativeTab owner;

    TabListener(FireworksCreativeTab owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
    }
}
