package unnamed;

import client.event.bus.api.core.Listener;

class ResetFlagHandler extends Listener<UpdateEvent> {
    final UpdateEvent owner;

    ResetFlagHandler(UpdateEvent owner) {
        this.owner = owner;
    }

    @Override
    public void handleEvent(UpdateEvent event) {
        if (GameClient.game.flags.resetRequested) {
            owner.active = true;
            GameClient.game.flags.resetRequested = false;
            GameClient.game.tracker.update(event.x, event.y);
        } else {
            owner.active = false;
        }
    }
}
