package unnamed;

/** Stand-in for the base game's chat options screen (its options are not in this build): a done button back to the parent. */
public class ChatOptionsScreen extends DoneOnlyScreen {
    public ChatOptionsScreen(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
