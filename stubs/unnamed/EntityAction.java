package unnamed;

/** Stand-in for the base game's entity-action enum (sneaking, sprinting, leaving a bed ...). */
public enum EntityAction {
    START_SNEAKING, STOP_SNEAKING, LEAVE, START_SPRINTING, STOP_SPRINTING, RIDING_JUMP, OPEN_INVENTORY
}
