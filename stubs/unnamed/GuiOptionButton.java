package unnamed;

/**
 * Stand-in for the base game's option slider, under the name the screens give it (150 wide): a click or drag sets its
 * number option from the pointer's place along it and shows the new value.
 */
public class GuiOptionButton extends Button {
    private final GameOption option;
    public float sliderValue;
    public boolean dragging;

    public GuiOptionButton(int id, int x, int y, GameOption option) {
        super(id, x, y, 150, 20, Game.getInstance().gameSettings.getOptionDisplayString(option));
        this.option = option;
        this.sliderValue = option.normalize(Game.getInstance().gameSettings.getOptionFloatValue(option));
    }

    public GameOption getOption() {
        return this.option;
    }

    @Override
    public boolean mousePressed(Game game, int mouseX, int mouseY) {
        if (!super.mousePressed(game, mouseX, mouseY)) {
            return false;
        }
        this.slideTo(game, mouseX);
        this.dragging = true;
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
        // The base game's slider then sets sliderValue back from the stored option value, which
        // snaps it to the option's steps, while this stub keeps the raw pointer fraction.
        game.gameSettings.setOptionFloatValue(this.option, this.option.denormalize(this.sliderValue));
        this.displayString = game.gameSettings.getOptionDisplayString(this.option);
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        this.dragging = false;
    }
}
