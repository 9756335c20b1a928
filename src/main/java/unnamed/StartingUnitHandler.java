package unnamed;

import core.event.bus.api.types.EventHandler;

/** Sneak, after the movement was sent: the server is told the player sneaks again, so others see it sneaking. */
class StartingUnitHandler extends EventHandler<PlayerEvent> {

    final StartingUnitItem owner;

    StartingUnitHandler(StartingUnitItem owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(PlayerEvent event) {
        GameClient.sendPacket(new EntityActionPacket(GameClient.getPlayer(), EntityAction.START_SNEAKING));
    }
}
