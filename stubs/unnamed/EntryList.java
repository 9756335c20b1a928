package unnamed;

/**
 * Stand-in for the base game's two lists of the superflat screens: the preset list (ConfigScreen: a click selects a
 * preset and puts its text in the screen's field) and the layer list (EntryEditScreen: top layer first, a click selects
 * a layer). Either way the owner's buttons follow the selection.
 */
public class EntryList extends GuiScrollingList {
    private final ConfigScreen presets;
    private final EntryEditScreen layers;
    public int selectedIndex = -1;

    public EntryList(ConfigScreen screen) {
        super(screen.mc, screen.width, screen.height, 80, screen.height - 37, 24);
        this.presets = screen;
        this.layers = null;
    }

    public EntryList(EntryEditScreen screen) {
        super(screen.mc, screen.width, screen.height, 43, screen.height - 60, 24);
        this.presets = null;
        this.layers = screen;
    }

    @Override
    protected int getSlotCount() {
        return this.presets != null ? ConfigScreen.entries.size() : this.layers.textValue.getEntries().size();
    }

    @Override
    protected void slotClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.selectedIndex = index;
        if (this.presets != null) {
            this.presets.updateButtons();
            this.presets.nameField.setText(((PresetEntry) ConfigScreen.entries.get(index)).value);
        } else {
            this.layers.updateButtons();
        }
    }

    @Override
    protected boolean isSelected(int index) {
        return index == this.selectedIndex;
    }

    @Override
    protected void drawBackground() {
    }

    @Override
    protected void drawSlot(int index, int x, int y, int height, int mouseX, int mouseY) {
        FontRenderer font = this.client.fontRenderer;
        if (this.presets != null) {
            PresetEntry entry = (PresetEntry) ConfigScreen.entries.get(index);
            this.client.getItemRenderer().renderItemInGui(new ItemStack(entry.item, 1, entry.meta), x + 3, y + 3);
            font.drawString(entry.name, x + 28, y + 6, 16777215);
        } else {
            // Layer rows here show only the block name and the count; the base game also draws the
            // block's icon and labels the top and bottom layers.
            java.util.List<Option> list = this.layers.textValue.getEntries();
            Option layer = list.get(list.size() - index - 1);
            font.drawString(layer.state.getBlock().getLocalizedName(), x + 28, y + 3, 16777215);
            String count = String.valueOf(layer.count);
            font.drawString(count, x + 215 - font.getStringWidth(count), y + 3, 16777215);
        }
    }
}
