package unnamed;

/** Stand-in for the base game's beacon effect button: the effect's icon; over it, the effect's name as tooltip. */
class PotionButton extends ToggleButton2 {
    private final BeaconGui gui;
    private final int effectId;
    private final int tier;

    PotionButton(BeaconGui gui, int id, int x, int y, int effectId, int tier) {
        super(id, x, y, GuiContainer.texture, StatusEffect.BY_ID[effectId].getStatusIconIndex() % 8 * 18,
                198 + StatusEffect.BY_ID[effectId].getStatusIconIndex() / 8 * 18);
        this.gui = gui;
        this.effectId = effectId;
        this.tier = tier;
    }

    @Override
    public void drawButtonForegroundLayer(int mouseX, int mouseY) {
        String name = I18n.format(StatusEffect.BY_ID[this.effectId].getDescriptionId());
        if (this.tier >= 3 && this.effectId != StatusEffect.BY_ID[10].id) {
            name = name + " II";
        }
        this.gui.drawTooltip(name, mouseX, mouseY);
    }
}
