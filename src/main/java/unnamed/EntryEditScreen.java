/*
 * Edits a parsed list of entries: the text from the owning settings screen is parsed into a
 * ParsedConfig, shown through an EntryList, and serialized back on save. initGui builds the
 * labels, list and buttons and refreshes the button states. actionPerformed runs each button press
 * and then recalculates offsets and button states again. The list's selectedIndex and textValue
 * are the shared state, and the selection counts from the end of the entry list. Labels come from
 * a string table that a static initializer fills once, when the class loads.
 */
package unnamed;

import java.io.IOException;

public class EntryEditScreen extends GuiScreen {
    private final Settings settings;
    /**
     * Package-private and replaced by the constructor's setText call, so the default only holds
     * until construction finishes.
     */
    ParsedConfig textValue = ParsedConfig.createDefault();
    private String titleText;
    private String hintText;
    private String footerText;
    private EntryList entryList;
    private Button doneButton;
    private Button editButton;
    private Button removeButton;

    public EntryEditScreen(final Settings settings, final String s) {
        this.settings = settings;
        this.setText(s);
    }

    /**
     * Serializes the current entries, so removals made on this screen are reflected here.
     */
    public String getText() {
        return this.textValue.toString();
    }

    public void setText(final String s) {
        this.textValue = ParsedConfig.parse(s);
    }

    @Override
    public void initGui() {
        // initGui can run more than once on the same screen, so the old buttons are cleared first
        // to avoid duplicates.
        this.buttonList.clear();
        this.titleText = I18n.format(EntryEditScreen._strings[1]);
        this.hintText = I18n.format(EntryEditScreen._strings[4]);
        this.footerText = I18n.format(EntryEditScreen._strings[3]);
        this.entryList = new EntryList(this);
        // The buttons sit in two rows, 52 and 28 pixels above the bottom, with the left and right
        // columns placed around the horizontal centre.
        this.buttonList.add(this.doneButton = new Button(2, this.width / 2 - 154, this.height - 52, 100, 20, I18n.format(EntryEditScreen._strings[5]) + EntryEditScreen._strings[6]));
        this.buttonList.add(this.editButton = new Button(3, this.width / 2 - 50, this.height - 52, 100, 20, I18n.format(EntryEditScreen._strings[9]) + EntryEditScreen._strings[6]));
        this.buttonList.add(this.removeButton = new Button(4, this.width / 2 - 50 - 105, this.height - 52, 150, 20, I18n.format(EntryEditScreen._strings[7])));
        this.buttonList.add(new Button(0, this.width / 2 - 50 - 105, this.height - 28, 150, 20, I18n.format(EntryEditScreen._strings[8])));
        this.buttonList.add(new Button(5, this.width / 2 + 5, this.height - 52, 150, 20, I18n.format(EntryEditScreen._strings[0])));
        this.buttonList.add(new Button(1, this.width / 2 + 5, this.height - 28, 150, 20, I18n.format(EntryEditScreen._strings[2])));
        this.editButton.visible = false;
        this.doneButton.visible = false;
        // Offsets are recalculated before updateButtons, so the list and button states match the
        // parsed entries.
        this.textValue.recalculateOffsets();
        this.updateButtons();
    }

    @Override
    public void handleMouseInput() throws IOException {
        super.handleMouseInput();
        this.entryList.handleMouseInput();
    }

    @Override
    protected void actionPerformed(final Button guibutton) throws IOException {
        // The list is shown in reverse, so a row index maps to the entry counted from the end;
        // with 5 entries, row 0 gives index 4. It is computed for every button but used only for
        // removal.
        final int entryIdx = this.textValue.getEntries().size() - this.entryList.selectedIndex - 1;
        // Button 1 returns to the settings screen without writing anything back, while button 0
        // stores the serialized text in settings.value before returning.
        if (guibutton.id == 1) {
            this.minecraft.openScreen(this.settings);
        } else if (guibutton.id == 0) {
            this.settings.value = this.getText();
            this.minecraft.openScreen(this.settings);
        } else if (guibutton.id == 5) {
            // Passes this screen to ConfigScreen so that screen can return to it.
            this.minecraft.openScreen(new ConfigScreen(this));
        } else if (guibutton.id == 4 && this.hasValidSelection()) {
            this.textValue.getEntries().remove(entryIdx);
            // Clamps the selection to the new last row; removing row 4 of 5 leaves 4 entries and
            // selection min(4, 3) = 3, and emptying the list gives -1, which hasValidSelection
            // rejects.
            this.entryList.selectedIndex = Math.min(this.entryList.selectedIndex, this.textValue.getEntries().size() - 1);
        }
        this.textValue.recalculateOffsets();
        this.updateButtons();
    }

    /**
     * Only the remove button follows the selection; edit and done end up disabled, and initGui
     * also hides them.
     */
    public void updateButtons() {
        final boolean selected = this.hasValidSelection();
        this.removeButton.enabled = selected;
        this.editButton.enabled = selected;
        this.editButton.enabled = false;
        this.doneButton.enabled = false;
    }

    private boolean hasValidSelection() {
        // Accepts only indices from 0 to size - 1, so the -1 sentinel and stale indices left after
        // a removal are rejected.
        return this.entryList.selectedIndex > -1 && this.entryList.selectedIndex < this.textValue.getEntries().size();
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float f) {
        this.drawDefaultBackground();
        this.entryList.drawScreen(mouseX, mouseY, f);
        this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2, 8, 16777215);
        // The hint is left-aligned at paneLeft, and the footer is right-aligned so it ends at
        // paneLeft + 215; with a width of 400, paneLeft is 92 and the footer ends at x = 307.
        final int paneLeft = this.width / 2 - 92 - 16;
        this.drawString(this.fontRenderer, this.hintText, paneLeft, 32, 16777215);
        this.drawString(this.fontRenderer, this.footerText, paneLeft + 2 + 213 - this.fontRenderer.getStringWidth(this.footerText), 32, 16777215);
        // Runs last so the buttons draw over the list and labels.
        super.drawScreen(mouseX, mouseY, f);
    }

    private static final String extraString;
    private static final String[] _strings;

    static {
        // Decodes the string table; each char is XOR-ed with a key cycling over five values
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 93;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 68;
                        break;
                    default:
                        key = 63;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            decoded[n] = new String(chars).intern();
        }
        // Entry 0 becomes extraString and entries 1 to 10 are shifted into _strings, so
        // _strings[k] is decoded[k + 1].
        extraString = decoded[0];
        String[] strings = new String[10];
        System.arraycopy(decoded, 1, strings, 0, 10);
        _strings = strings;
    }
}
