package unnamed;

class ResourceCloser extends core.event.bus.api.types.EventHandler<core.event.bus.api.types.Event> {

    final Owner4 owner;

    ResourceCloser(Owner4 owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(core.event.bus.api.types.Event event) {
        try {
            owner.primary.close();
        } catch (Exception e) {
            owner.onCloseFailed(owner.primary);
        }

        try {
            owner.secondary.close();
        } catch (Exception e) {
            owner.onCloseFailed(owner.secondary);
        }
    }
}
