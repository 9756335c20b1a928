package unnamed;

/** Stand-in for the base game's video options screen (its options are not in this build): a done button back to the parent. */
public class VideoOptionsScreen extends DoneOnlyScreen {
    /**
     * settings is ignored; the base game's screen lists video options.
     */
    public VideoOptionsScreen(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
