package unnamed;

import java.io.IOException;

/** Stand-in for the base game's rename-world screen: the world's name in a field; rename saves it, cancel goes back. */
public class EditScreen extends GuiScreen {
    private final GuiScreen parent;
    private final String folder;
    private GuiTextField nameField;

    public EditScreen(GuiScreen parent, String folder) {
        this.parent = parent;
        this.folder = folder;
    }

    @Override
    public void initGui() {
        LevelInfo info = this.mc.getWorldStorage().loadSave(this.folder);
        this.nameField = new GuiTextField(2, this.fontRenderer, this.width / 2 - 100, 60, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(info == null ? this.folder : info.getLevelName());
        this.buttonList.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + 12, I18n.format("selectWorld.renameButton")));
        this.buttonList.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + 12, I18n.format("gui.cancel")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 0) {
            // The rename button is never disabled, so a blank trimmed name is passed on; the base
            // game greys the button out while the trimmed name is empty.
            this.mc.getWorldStorage().renameSave(this.folder, this.nameField.getText().trim());
        }
        this.mc.displayGuiScreen(this.parent);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        this.nameField.textboxKeyTyped(typedChar, keyCode);
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.nameField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
