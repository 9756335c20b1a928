package unnamed;

/**
 * Stand-in for the base game's option button, under the name the screens give it (150 wide): the option it stands for,
 * if any; the screen's action steps or flips that option. With a size given, a plain button.
 */
public class GuiSlider extends Button {
    private final GameOption option;

    public GuiSlider(int id, int x, int y, String text) {
        this(id, x, y, 150, 20, text);
    }

    public GuiSlider(int id, int x, int y, int width, int height, String text) {
        super(id, x, y, width, height, text);
        this.option = null;
    }

    public GuiSlider(int id, int x, int y, GameOption option, String text) {
        super(id, x, y, 150, 20, text);
        this.option = option;
    }

    public GameOption getOption() {
        return this.option;
    }

    public GameOption getValue() {
        return this.option;
    }
}
