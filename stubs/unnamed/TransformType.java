package unnamed;

/** Stand-in for the base game's camera transform types of item models: the way an item is placed where it is drawn. */
public enum TransformType {
    /**
     * Only HEAD exists in this stub; the game's enum has other placements as well.
     */
    HEAD
}
