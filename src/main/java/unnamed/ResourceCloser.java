package unnamed;

class ResourceCloser extends a.a.a.a.a.a_2<Event> {

    final Owner4 owner;

    ResourceCloser(Owner4 owner) {
        this.owner = owner;
    }

    @Override
    public void a(Event event) {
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
