package unnamed;

import core.event.bus.api.types.EventHandler;

/** Sneak, before the movement is sent: the server is told the player stopped sneaking, so the move is not slowed. */
class StartingUnitListener extends EventHandler<Rotation> {

    final StartingUnitItem owner;

    StartingUnitListener(StartingUnitItem owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
        GameClient.sendPacket(new EntityActionPacket(GameClient.getPlayer(), EntityAction.STOP_SNEAKING));
    }
}
