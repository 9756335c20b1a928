package unnamed;

/** Stand-in for the base game's option button (150 wide): the option it switches, if any. */
public class GuiOptionButton extends Button {
    private final GameOption option;

    public GuiOptionButton(int id, int x, int y, String text) {
        this(id, x, y, null, text);
    }

    public GuiOptionButton(int id, int x, int y, GameOption option) {
        this(id, x, y, option, Game.getInstance().gameSettings.getOptionDisplayString(option));
    }

    public GuiOptionButton(int id, int x, int y, GameOption option, String text) {
        super(id, x, y, 150, 20, text);
        this.option = option;
    }

    public GameOption getOption() {
        return this.option;
    }
}
