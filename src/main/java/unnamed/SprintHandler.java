package unnamed;

class SprintHandler extends a.a.a.a.a.a_2<UpdateEvent> {

    final SprintModule owner;

    SprintHandler(SprintModule owner) {
        this.owner = owner;
    }

    @Override
    public void a(UpdateEvent event) {
        if (GameClient.getPlayer().fallDistance > 2.9)
            event.onGround = true;
    }
}
