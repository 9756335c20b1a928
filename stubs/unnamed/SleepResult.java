package unnamed;

/** Stand-in for the base game's sleep-attempt result. */
public enum SleepResult {
    OK, WRONG_DIMENSION, NOT_NIGHT, TOO_FAR, OTHER, MONSTERS_NEARBY
}
