package unnamed;

// Stand-in for the base game's choice of colour numbering: dye damage or wool metadata.
public enum ColorOrder {
    DYE, WOOL
}
