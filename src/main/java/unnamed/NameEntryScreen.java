/*
 * Screen where the user fills in two text fields and a toggle box, then adds them as a new
 * ResourcePackEntry to the save manager's world list. initGui builds the buttons and widgets, and
 * updateScreen, keyTyped, mouseClicked and drawScreen pass work to them, so initGui must run
 * before any of these. Button 0 and Enter in a focused field both submit and go back to the parent
 * screen; button 1 goes back without submitting. Labels come from STRINGS, filled once in the
 * static block.
 */
package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public final class NameEntryScreen extends GuiScreen {
    /**
     * Screen shown again after a submit or a cancel.
     */
    private final GuiScreen parent;
    private GuiTextField nameField;
    private GuiTextField seedField;
    private TextBox nameBox;
    /**
     * Seven labels at indices 0 to 6; every index used in initGui and drawScreen must stay within
     * this array.
     */
    private static final String[] STRINGS;

    public NameEntryScreen(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void updateScreen() {
        nameField.updateCursorCounter();
        seedField.updateCursorCounter();
    }

    @Override
    public boolean doesGuiPauseGame() {
        return true;
    }

    @Override
    public void onGuiClosed() {
        // Turns key repeat off again, pairing with the enable in initGui.
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        // Clearing first keeps a second initGui call from adding the buttons twice.
        buttonList.clear();
        // Two 120-wide buttons with a 10-pixel gap, centred on width/2: at width 400 they span x
        // 75 to 195 and 205 to 325.
        buttonList.add(new Button(0, width / 2 - 125, height / 6 + 150, 120, 20, STRINGS[6]));
        buttonList.add(new Button(1, width / 2 + 5, height / 6 + 150, 120, 20, STRINGS[4]));

        nameField = new GuiTextField(3, fontRenderer, width / 2 - 100, height / 6 + 35, 200, 20);
        // Only the name field starts focused, so typed keys go there first.
        nameField.setFocused(true);

        seedField = new GuiTextField(4, fontRenderer, width / 2 - 100, height / 6 + 80, 200, 20);

        String s = STRINGS[5];
        // Centres the 15-pixel box plus its label: with a 60-pixel label, x is width/2 - 37, since
        // 75/2 rounds down; the last argument starts the box set.
        nameBox = new TextBox(s, width / 2 - (15 + fontRenderer.getStringWidth(s)) / 2, height / 6 + 115, true);
    }

    private void submitWorld() {
        // Field text is taken as it stands, empty or not, and nameBox.focused supplies the toggle
        // state.
        Client.getGame().saveManager.worlds.getWorlds().add(new ResourcePackEntry(nameField.getText(), seedField.getText(), nameBox.focused));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 0) {
            submitWorld();
            client.displayGuiScreen(parent);

            // With Config.flag zero, button 0 returns here; otherwise control goes on to the id 1
            // check.
            if (Config.flag == 0) {
                return;
            }
        }

        if (button.id == 1) {
            client.displayGuiScreen(parent);
        }
    }

    @Override
    protected void keyTyped(char c, int keyCode) throws IOException {
        // Enter only submits when a focused field took the key
        boolean typed = false;
        if (nameField.isFocused()) {
            nameField.textboxKeyTyped(c, keyCode);
            typed = Config.flag == 0;
        }
        // The second field gets the key only if the name field did not take it.
        if (!typed && seedField.isFocused()) {
            seedField.textboxKeyTyped(c, keyCode);
            typed = Config.flag == 0;
        }
        
        // '\r' is the Enter character; the submit happens before super.keyTyped, which still
        // receives the key.
        if (typed && c == '\r') {
            submitWorld();
            client.displayGuiScreen(parent);
        }
        super.keyTyped(c, keyCode);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // Every widget gets each click and decides for itself whether the point hits it; the box
        // toggles only when the pointer is over it.
        nameField.mouseClicked(mouseX, mouseY, mouseButton);
        seedField.mouseClicked(mouseX, mouseY, mouseButton);
        nameBox.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackground();
        // Colours are packed RGB; 16777215 is 0xFFFFFF, white.
        drawCenteredString(fontRenderer, STRINGS[3], width / 2, 30, 65531);
        drawString(fontRenderer, STRINGS[1], width / 2 - 100, height / 6 + 68, 16777215);
        drawString(fontRenderer, STRINGS[0], width / 2 - 100, height / 6 + 23, 16777215);
        drawCenteredString(fontRenderer, STRINGS[2], width / 2, height / 6 + 180, 16777215);
        // Widgets are drawn after the labels and before super.drawScreen draws the buttons over
        // them.
        nameField.drawTextBox();
        seedField.drawTextBox();
        nameBox.render(mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
         
    static {
        String[] strings = new String[7];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        STRINGS = strings;
    }

    // XOR-decodes an obfuscated constant; the first character is always read
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        // The key for each character cycles through five values by index mod 5, so index 6 uses
        // key 35.
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
