package unnamed;

/** Stand-in for the base game's skin-parts screen (its options are not in this build): a done button back to the parent. */
public class CustomizeScreen extends DoneOnlyScreen {
    public CustomizeScreen(GuiScreen parent) {
        super(parent);
    }
}
