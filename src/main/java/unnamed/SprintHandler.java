package unnamed;

class SprintHandler extends core.event.bus.api.types.EventHandler<Rotation> {

    final SprintModule owner;

    SprintHandler(SprintModule owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
        if (GameClient.getPlayer().fallDistance > 2.9)
            event.onGround = true;
    }
}
