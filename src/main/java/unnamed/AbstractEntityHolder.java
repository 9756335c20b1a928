/*
 * Abstract block entity base that saves and restores a lock code alongside the superclass's data,
 * exposing it through the handler accessors and counting it as active only when it is set and not
 * empty; the chat component returned depends on whether a custom name is set.
 */
package unnamed;

public abstract class AbstractEntityHolder extends BlockEntity2 implements PlacedRef, LockableContainer {
    private LockCode lockCode = LockCode.EMPTY;

    @Override
    public void read(CompoundTag compound) {
        super.read(compound);
        lockCode = LockCode.fromTag(compound);
    }

    @Override
    public void write(CompoundTag compound) {
        super.write(compound);

        // setHandler accepts null, so a null lock code is skipped here rather than written.
        if (lockCode != null)
            lockCode.writeTo(compound);
    }

    @Override
    public boolean isHandlerActive() {
        return lockCode != null && !lockCode.isEmpty();
    }

    @Override
    public LockCode getHandler() {
        return lockCode;
    }

    @Override
    public void setHandler(LockCode lockCode) {
        this.lockCode = lockCode;
    }

    @Override
    public ChatComponent createStrategy() {
        return hasCustomName() ? new RefNode(getName()) : new BookText(getName());
    }
}
