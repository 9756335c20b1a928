package unnamed;

/** Stand-in for the base game's creature kind (undead, arthropod). */
public enum CreatureAttribute {
    UNDEFINED, UNDEAD, ARTHROPOD
}
