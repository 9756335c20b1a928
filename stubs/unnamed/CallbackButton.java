package unnamed;

/** Stand-in for the base game's button that belongs to a screen (the options screen's hidden shader button). */
public class CallbackButton extends Button {
    private final GuiScreen owner;

    public CallbackButton(GuiScreen owner, int id, int x, int y, int width, int height, String text) {
        super(id, x, y, width, height, text);
        this.owner = owner;
    }

    public GuiScreen getOwner() {
        return this.owner;
    }
}
