package unnamed;

public abstract class AbstractEntityHolder extends BlockEntity2 implements PlacedRef, LockableContainer {
    private LockCode handler = LockCode.EMPTY;

    @Override
    public void read(CompoundTag compound) {
        super.read(compound);
        handler = LockCode.fromTag(compound);
    }

    @Override
    public void write(CompoundTag compound) {
        super.write(compound);

        if (handler != null)
            handler.writeTo(compound);
    }

    @Override
    public boolean isHandlerActive() {
        return handler != null && !handler.isEmpty();
    }

    @Override
    public LockCode getHandler() {
        return handler;
    }

    @Override
    public void setHandler(LockCode handler) {
        this.handler = handler;
    }

    @Override
    public ChatComponent createStrategy() {
        return hasCustomName() ? new RefNode(getName()) : new BookText(getName());
    }
}
