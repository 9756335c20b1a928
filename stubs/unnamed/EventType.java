package unnamed;

/** Stand-in for the base game's world border packet action: size set, size moving, centre, warning time, warning distance, all. */
public enum EventType {
    HEALTH_CHANGED, MOVE, FALL, LEVEL_UP, ACHIEVEMENT_TAKEN, INITIALIZE
}
