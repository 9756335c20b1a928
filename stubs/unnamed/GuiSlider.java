package unnamed;

/**
 * Stand-in for the base game's slider button: for a number option, a click or drag sets the option from the pointer's
 * place along it (and shows the new value); without an option it is a plain button.
 */
public class GuiSlider extends Button {
    private final GameOption option;
    public float sliderValue = 1.0F;
    public boolean dragging;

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
        this.sliderValue = option.normalize(Game.getInstance().gameSettings.getOptionFloatValue(option));
    }

    public GameOption getOption() {
        return this.option;
    }

    public GameOption getValue() {
        return this.option;
    }

    @Override
    public boolean mousePressed(Game game, int mouseX, int mouseY) {
        if (!super.mousePressed(game, mouseX, mouseY)) {
            return false;
        }
        if (this.option != null && this.option.isFloat()) {
            this.slideTo(game, mouseX);
            this.dragging = true;
        }
        return true;
    }

    /** The pointer moved while held on the slider. */
    public void mouseDragged(Game game, int mouseX, int mouseY) {
        if (this.dragging) {
            this.slideTo(game, mouseX);
        }
    }

    private void slideTo(Game game, int mouseX) {
        this.sliderValue = Math.max(0.0F, Math.min(1.0F, (float) (mouseX - (this.xPosition + 4)) / (float) (this.width - 8)));
        game.gameSettings.setOptionFloatValue(this.option, this.option.denormalize(this.sliderValue));
        this.displayString = game.gameSettings.getOptionDisplayString(this.option);
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        this.dragging = false;
    }
}
