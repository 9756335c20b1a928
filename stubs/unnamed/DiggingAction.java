package unnamed;

/** Stand-in for the base game's digging-packet action enum. */
public enum DiggingAction {
    START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE
}
