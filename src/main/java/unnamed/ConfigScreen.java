/*
 * A screen for editing a text value owned by a parent EntryEditScreen, showing a list of presets
 * next to a text field. initGui builds the labels, a text field seeded from the parent's getText,
 * and two buttons. Save writes the field text back to the parent and redisplays it; cancel only
 * redisplays it. The static initializer fills the shared entries list once, when the class loads.
 * Each addEntry call builds a ParsedConfig from options, a biome id and tag names, then stores its
 * string form in a PresetEntry. updateButtons and hasValidEntries use objects created in initGui,
 * so they can only run after it.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.input.Keyboard;

public class ConfigScreen extends GuiScreen {
    private static final String titleKey;
    private static final String[] labels;
    /**
     * Raw list of PresetEntry objects shared by every instance; its order is the index space that
     * entryList.selectedIndex is checked against.
     */
    static final List entries = Lists.newArrayList();
    /**
     * Receives the edited text on save and is redisplayed by both buttons.
     */
    private final EntryEditScreen parentScreen;
    private String headerText;
    private String descriptionText;
    private String hintText;
    EntryList entryList;
    private Button saveButton;
    GuiTextField nameField;

    public ConfigScreen(EntryEditScreen parent) {
        this.parentScreen = parent;
    }

    @Override
    public void initGui() {
        // Clearing first keeps a repeated initGui from stacking duplicate buttons.
        buttonList.clear();
        // Lets a held key repeat in the text field; onGuiClosed turns this back off, so the two
        // calls must stay paired.
        Keyboard.enableRepeatEvents(true);
        headerText = I18n.format(labels[1]);
        descriptionText = I18n.format(labels[0]);
        hintText = I18n.format(labels[4]);
        // The field starts at x 50 and is width - 100 wide, leaving a 50-pixel margin on each side
        // (width 400 gives a 300-wide field).
        nameField = new GuiTextField(2, fontRenderer, 50, 40, width - 100, 20);
        // A new list is built on each initGui, so any earlier selection is dropped.
        entryList = new EntryList(this);
        nameField.setMaxLength(1230);
        // The field is also recreated here, so unsaved typing is replaced by the parent's current
        // text whenever initGui runs.
        nameField.setText(parentScreen.getText());
        // Both 150-wide buttons straddle the centre with a 10-pixel gap: at width 400, save spans
        // 45–195 and cancel 205–355. Ids 0 and 1 are the values actionPerformed switches on.
        buttonList.add(this.saveButton = new Button(0, width / 2 - 155, height - 28, 150, 20, I18n.format(labels[3])));
        buttonList.add(new Button(1, width / 2 + 5, height - 28, 150, 20, I18n.format(labels[2])));
        this.updateButtons();
    }

    @Override
    public void handleMouseInput() throws IOException {
        super.handleMouseInput();
        // Forwards mouse input so the list receives scrolling and clicks.
        entryList.handleMouseInput();
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The field sees the click first so its focus updates before super dispatches button
        // presses.
        nameField.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        // textboxKeyTyped returns true when the field consumed the key; only unconsumed keys reach
        // super.
        if (!nameField.textboxKeyTyped(typedChar, keyCode)) {
            super.keyTyped(typedChar, keyCode);
        }
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 0) {
            // The condition is checked again at click time rather than relying on the button's
            // enabled flag.
            if (hasValidEntries()) {
                // Only the field text is written back; a list selection affects only whether
                // saving is allowed.
                this.parentScreen.setText(nameField.getText());
                game.displayScreen(this.parentScreen);
            }
        } else if (button.id == 1) {
            game.displayScreen(this.parentScreen);
        }

    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Draw order sets layering: background, list, labels, field, then super draws the buttons
        // on top.
        this.drawBackground();
        this.entryList.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(fontRenderer, headerText, width / 2, 8, 16777215);
        this.drawString(fontRenderer, descriptionText, 50, 30, 10526880);
        // Description sits at y 30 above the field (y 40–60) and the hint at y 70 below it.
        this.drawString(fontRenderer, hintText, 50, 70, 10526880);
        nameField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void updateScreen() {
        nameField.updateCursorCounter();
        super.updateScreen();
    }

    public void updateButtons() {
        saveButton.enabled = hasValidEntries();
    }

    private boolean hasValidEntries() {
        // && binds tighter than ||, so this is true for a selection in [0, size) or for text of at
        // least two characters. With selectedIndex -1, "a" gives false and "ab" gives true.
        return entryList.selectedIndex > -1 && entryList.selectedIndex < entries.size() || nameField.getText().length() > 1;
    }

    private static void addSimpleEntry(String titleKey, Item item, Biome biome, Option... options) {
        addEntry(titleKey, item, 0, biome, (List)null, options);
    }

    private static void addListEntry(String titleKey, Item item, Biome biome, List additionalTags, Option... options) {
        addEntry(titleKey, item, 0, biome, additionalTags, options);
    }

    private static void addEntry(String titleKey, Item item, int meta, Biome biome, List additionalTags, Option... options) {
        ParsedConfig settings = new ParsedConfig();
        // Options are added in reverse, so grass, dirt, bedrock is stored as bedrock, dirt, grass.
        for(int i = options.length - 1; i >= 0; --i) {
            settings.getEntries().add(options[i]);
        }

        settings.setTotalWidth(biome.biomeId);
        // Runs after the entries and width are set, so it sees the final values.
        settings.recalculateOffsets();
        if (additionalTags != null) {
            for(Object obj : additionalTags) {
                String tag = (String)obj;
                // Each tag maps to a fresh empty map; a repeated tag just replaces its earlier
                // empty map.
                settings.getProperties().put(tag, Maps.newHashMap());
            }
        }

        // Only the string form is kept, so the ParsedConfig can be discarded afterwards.
        entries.add(new PresetEntry(item, meta, titleKey, settings.toString()));
    }

    // Undoes the extra mask applied to the first character of very short constants.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x29;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a repeating five-value key.
    private static String decode(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 41;
                    break;
            }
            // The key cycles with i % 5, so positions 0 and 5 share a key; applying the same pass
            // again restores the input.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    static {
        // Runs once at class load, before any instance exists, so labels and entries are ready for
        // initGui.
        titleKey = decode(toChars(""));
        // initGui reads labels[1] as header, [0] description, [4] hint, [3] save text and [2]
        // cancel text.
        labels = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
        // Eight presets are added; their call order becomes their list index.
        addListEntry(decode(toChars("")), Item.fromBlock(Blocks.grass), Biome.plains, Arrays.asList(decode(toChars(""))),
                new Option(1, Blocks.grass), new Option(2, Blocks.dirt), new Option(1, Blocks.bedrock));
        // An empty Option array yields a config with no option entries.
        addListEntry(decode(toChars("")), Item.fromBlock(Blocks.stone), Biome.extremeHills,
                Arrays.asList(decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))),
                new Option[]{});
        addListEntry(decode(toChars("")), Items.waterBucket, Biome.deepOcean, Arrays.asList(decode(toChars("")), decode(toChars(""))),
                new Option(90, Blocks.water), new Option(5, Blocks.sand), new Option(5, Blocks.dirt), new Option(5, Blocks.stone), new Option(1, Blocks.bedrock));
        // The only preset that passes a meta value from TallGrassType instead of 0.
        addEntry(decode(toChars("")), Item.fromBlock(Blocks.tallgrass), TallGrassType.GRASS.getMeta(), Biome.plains,
                Arrays.asList(decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                        decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))),
                new Option(1, Blocks.grass), new Option(3, Blocks.dirt), new Option(59, Blocks.stone), new Option(1, Blocks.bedrock));
        addListEntry(decode(toChars("")), Item.fromBlock(Blocks.snowLayer), Biome.icePlains, Arrays.asList(decode(toChars("")), decode(toChars(""))),
                new Option(1, Blocks.snowLayer), new Option(1, Blocks.grass), new Option(3, Blocks.dirt), new Option(59, Blocks.stone), new Option(1, Blocks.bedrock));
        addListEntry(decode(toChars("")), Items.feather, Biome.plains, Arrays.asList(decode(toChars("")), decode(toChars(""))),
                new Option(1, Blocks.grass), new Option(3, Blocks.dirt), new Option(2, Blocks.cobblestone));
        addListEntry(decode(toChars("")), Item.fromBlock(Blocks.sand), Biome.desert,
                Arrays.asList(decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))),
                new Option[]{});
        // The only preset added without tags.
        addSimpleEntry(decode(toChars("")), Items.redstone, Biome.desert, new Option[]{});
    }
}
