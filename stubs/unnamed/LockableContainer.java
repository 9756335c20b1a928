package unnamed;

// Stand-in for the base game's lockable container interface (an inventory with a lock key and menu).
// It is also the GUI-opening object; the block-entity files use other names for the name, the lock and
// the menu, so each name is a default passing on to the other, and an implementation of either is used.
public interface LockableContainer extends Base, PlacedRef {
    default boolean isLocked() { return this.isHandlerActive(); }
    default boolean isHandlerActive() { return this.isLocked(); }

    default void setLockCode(LockCode code) { this.setHandler(code); }
    default void setHandler(LockCode code) { this.setLockCode(code); }

    default LockCode getLockCode() { return this.getHandler(); }
    default LockCode getHandler() { return this.getLockCode(); }

    default Container createContainer(Inventory inventory, PlayerEntity player) { return this.createMenu(inventory, player); }
    default Container createMenu(Inventory inventory, PlayerEntity player) { return this.createContainer(inventory, player); }

    // the name is Base's getName (an entity's getDisplayName is its text name, so the interface has no String getDisplayName)

    default boolean hasCustomName() { return this.isDisabled(); }
    default boolean isDisabled() { return this.hasCustomName(); }

    default ChatComponent createTitle() { return this.createStrategy(); }
    default ChatComponent createStrategy() { return this.createTitle(); }

    default String getCategory() { return this.getGuiId(); }
    default String getGuiId() { return this.getDefaultName(); }
    default String getDefaultName() { return this.getContainerName(); }
    default String getContainerName() { return this.getCategory(); }
}
