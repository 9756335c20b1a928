package unnamed;

/** Stand-in for the base game's spawn placement kinds. */
public enum SpawnPlacementType {
    ON_GROUND, IN_WATER
}
