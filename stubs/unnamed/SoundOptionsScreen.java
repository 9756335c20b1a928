package unnamed;

/** Stand-in for the base game's sound options screen (its options are not in this build): a done button back to the parent. */
public class SoundOptionsScreen extends DoneOnlyScreen {
    public SoundOptionsScreen(GuiScreen parent, GameSettings settings) {
        // The settings are ignored here.
        super(parent);
    }
}
