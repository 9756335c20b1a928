package unnamed;

/** Stand-in for the base game's beacon confirm button: the tick icon; over it, its tooltip. */
class ConfirmButton extends ToggleButton2 {
    private final BeaconGui gui;

    ConfirmButton(BeaconGui gui, int id, int x, int y) {
        super(id, x, y, BeaconGui.backgroundTexture, 90, 220);
        this.gui = gui;
    }

    @Override
    public void drawButtonForegroundLayer(int mouseX, int mouseY) {
        this.gui.drawTooltip(I18n.format("gui.done"), mouseX, mouseY);
    }
}
