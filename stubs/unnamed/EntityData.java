package unnamed;

/** Stand-in for the base game's spawn group data (what a mob's first spawn passes to its group mates). */
public interface EntityData {
}
