package unnamed;

// Stand-in for the base game's item use animation enum.
public enum EnumAction {
    NONE, EAT, DRINK, BLOCK, BOW
}
