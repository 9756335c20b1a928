package unnamed;

/** Stand-in for the base game's listener of a page of option widgets: told when a switch changes. */
public interface OptionResponder {
    /**
     * Switches only; the base game's listener also gets slider and text-field changes.
     */
    void onValueChanged(int id, boolean value);
}
