/*
 * Shows a screen with one text field for an address, prefilled from gameSettings.lastServer, and
 * two buttons. Button 0 copies the text into the ServerProfile's address and calls the parent's
 * confirmClicked with true, while button 1 calls it with false. init must run before updateScreen,
 * keyTyped or drawScreen, since it creates the text field they use, and every close saves the text
 * back to the settings.
 */
package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public class SignEditScreen extends GuiScreen {
    private final GuiScreen parentScreen;
    private GuiTextField textField;
    private final ServerProfile options;
    private static final String unusedString;
    private static final String[] translationKeys;

    public SignEditScreen(GuiScreen parentScreen, ServerProfile options) {
        this.parentScreen = parentScreen;
        this.options = options;
    }

    @Override
    public void updateScreen() {
        this.textField.updateCursorCounter();
    }

    @Override
    public void init() {
        // Key repeat is switched on here and off again in onGuiClosed, so holding a key in the
        // field repeats it.
        Keyboard.enableRepeatEvents(true);
        this.buttonList.clear();
        // Button 0 is labelled with translationKeys[3] and button 1, 24 pixels lower, with
        // translationKeys[2]; keyTyped reaches button 0 by list index 0, so it must be added
        // first.
        this.buttonList.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + 12, I18n.format(translationKeys[3])));
        this.buttonList.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + 12, I18n.format(translationKeys[2])));
        this.textField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, 116, 200, 20);
        this.textField.setMaxStringLength(128);
        this.textField.setFocused(true);
        this.textField.setText(this.mc.gameSettings.lastServer);
        ((Button)this.buttonList.get(0)).enabled = this.textField.getText().length() > 0 && this.textField.getText().split("").length > 0;
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
        // Saved on every close, whichever button was used.
        this.mc.gameSettings.lastServer = this.textField.getText();
        this.mc.gameSettings.saveOptions();
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.enabled) {
            if (button.id == 1) {
                this.parentScreen.confirmClicked(false, 0);
            } else if (button.id == 0) {
                // The address is set before confirmClicked so the parent sees the new value.
                this.options.address = this.textField.getText();
                this.parentScreen.confirmClicked(true, 0);
            }
        }

    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        if (this.textField.textboxKeyTyped(typedChar, keyCode)) {
            ((Button)this.buttonList.get(0)).enabled = this.textField.getText().length() > 0 && this.textField.getText().split("").length > 0;
        } else if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            // Enter goes through actionPerformed, whose enabled check makes Enter do nothing while
            // the field is empty.
            this.actionPerformed((Button)this.buttonList.get(0));
        }

    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // super handles button clicks before the field gets the click.
        this.textField.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // translationKeys[0] is the title at y 20 and translationKeys[1] the label at y 100, just
        // above the field at y 116; 16777215 is 0xFFFFFF.
        this.drawCenteredString(this.fontRenderer, I18n.format(translationKeys[0]), this.width / 2, 20, 16777215);
        this.drawString(this.fontRenderer, I18n.format(translationKeys[1]), this.width / 2 - 100, 100, 10526880);
        this.textField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    static {
        // Each string is stored XOR-encoded with a repeating five-value key
        String[] encoded = {"", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 89;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 16;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 21;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            decoded[n] = new String(chars).intern();
        }
        unusedString = decoded[0];
        translationKeys = new String[] {decoded[1], decoded[2], decoded[3], decoded[4]};
    }
}
