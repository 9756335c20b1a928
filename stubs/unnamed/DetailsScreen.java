package unnamed;

/** Stand-in for the base game's multiplayer-details options screen (its options are not in this build): a done button back to the parent. */
public class DetailsScreen extends DoneOnlyScreen {
    public DetailsScreen(GuiScreen parent, GameSettings settings) {
        super(parent);
    }
}
