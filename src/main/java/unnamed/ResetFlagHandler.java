/*
 * On each Rotation event, uses up the game's resetRequested flag: if it is set, marks the owner
 * active, clears the flag and passes the event's x and y to the tracker; otherwise marks the owner
 * inactive.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class ResetFlagHandler extends EventHandler<Rotation> {
    final Rotation owner;

    ResetFlagHandler(Rotation owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
        if (GameClient.game.flags.resetRequested) {
            owner.active = true;
            GameClient.game.flags.resetRequested = false;
            GameClient.game.tracker.update(event.x, event.y);
        } else {
            owner.active = false;
        }
    }
}
