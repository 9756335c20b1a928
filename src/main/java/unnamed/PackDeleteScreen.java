package unnamed;

import java.io.IOException;
import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * Edits an entry of the mod's second saved list: its name, its text and its on/off box, filled from the entry; done
 * puts the edited entry in the entry's place and goes back, cancel goes back.
 */
public final class PackDeleteScreen extends GuiScreen {
    private final GuiScreen parent;
    private final ResourcePackEntry entry;
    private GuiTextField nameField;
    private GuiTextField textField;
    private TextBox enabledBox;

    public PackDeleteScreen(GuiScreen parent, ResourcePackEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        this.buttonList.add(new Button(0, this.width / 2 - 125, this.height / 6 + 150, 120, 20, I18n.format("gui.done")));
        this.buttonList.add(new Button(1, this.width / 2 + 5, this.height / 6 + 150, 120, 20, I18n.format("gui.cancel")));
        this.nameField = new GuiTextField(3, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 35, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(this.entry.name);
        this.textField = new GuiTextField(4, this.fontRenderer, this.width / 2 - 100, this.height / 6 + 80, 200, 20);
        this.textField.setText(this.entry.text);
        this.enabledBox = new TextBox("", this.width / 2 - 7, this.height / 6 + 115, this.entry.enabled);
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void updateScreen() {
        this.nameField.updateCursorCounter();
        this.textField.updateCursorCounter();
    }

    private void save() {
        List<ResourcePackEntry> entries = Client.getGame().saveManager.worlds.getWorlds();
        int index = entries.indexOf(this.entry);
        if (index >= 0) {
            entries.set(index, new ResourcePackEntry(this.nameField.getText(), this.textField.getText(), this.enabledBox.focused));
        }
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.id == 0) {
            this.save();
        }
        this.mc.displayGuiScreen(this.parent);
    }

    @Override
    protected void keyTyped(char c, int keyCode) throws IOException {
        if (this.nameField.isFocused()) {
            this.nameField.textboxKeyTyped(c, keyCode);
        } else if (this.textField.isFocused()) {
            this.textField.textboxKeyTyped(c, keyCode);
        }
        if (c == '\r') {
            this.save();
            this.mc.displayGuiScreen(this.parent);
        }
        super.keyTyped(c, keyCode);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
        this.textField.mouseClicked(mouseX, mouseY, mouseButton);
        this.enabledBox.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.nameField.drawTextBox();
        this.textField.drawTextBox();
        this.enabledBox.render(mouseX, mouseY);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
