package unnamed;

/** Stand-in for the base game's stronghold door kinds: an opening, a wooden door, iron bars, an iron door. */
public enum EntranceType {
    OPENING, WOOD_DOOR, GRATES, IRON_DOOR
}
