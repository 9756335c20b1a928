package unnamed;

// Stand-in for the base game's armour material enum (PRIMARY = the dyeable leather).
public enum ColorGroup {
    PRIMARY, CHAIN, IRON, GOLD, DIAMOND
}
