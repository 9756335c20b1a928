package unnamed;

import java.io.IOException;

/**
 * Stand-in for the base game's create-world screen: a seed field (a number, or any text by its hash, or empty for a
 * random one); create makes the world and joins it, cancel goes back. Recreating fills the seed from a save.
 * Customize opens the flat world's layer screen on the layers text kept here (value).
 */
public class Settings extends GuiScreen {
    private final GuiScreen parent;
    private GuiTextField seedField;
    private String seed = "";
    /** The flat world's layers, as text. */
    public String value = "";

    public Settings(GuiScreen parent) {
        this.parent = parent;
    }

    /** Takes the seed of a world to make again. */
    public void load(LevelInfo info) {
        if (info != null) {
            this.seed = Long.toString(info.getSeed());
        }
    }

    @Override
    public void initGui() {
        this.seedField = new GuiTextField(3, this.fontRenderer, this.width / 2 - 100, 60, 200, 20);
        this.seedField.setText(this.seed);
        this.seedField.setFocused(true);
        // Only the seed is asked for; the base game's screen also takes the world's name, game
        // mode, world type and structure options.
        this.buttonList.add(new Button(0, this.width / 2 - 155, this.height - 28, 150, 20, I18n.format("selectWorld.create")));
        this.buttonList.add(new Button(1, this.width / 2 + 5, this.height - 28, 150, 20, I18n.format("gui.cancel")));
        this.buttonList.add(new Button(8, this.width / 2 + 5, 120, 150, 20, I18n.format("selectWorld.customizeType")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 1) {
            this.mc.displayGuiScreen(this.parent);
        } else if (button.id == 0) {
            this.mc.displayGuiScreen(null);
            this.mc.loadWorld(this.getSeed());
        } else if (button.id == 8) {
            this.mc.displayGuiScreen(new EntryEditScreen(this, this.value));
        }
    }

    /** The seed typed: its number, or the text's hash, or a random one when empty. */
    public long getSeed() {
        String text = this.seedField == null ? this.seed : this.seedField.getText().trim();
        if (text.isEmpty()) {
            return new java.util.Random().nextLong();
        }
        try {
            long number = Long.parseLong(text);
            // A zero becomes the text's hash, so "0" gives 48; the base game keeps its random seed
            // when the number typed is zero.
            return number != 0L ? number : text.hashCode();
        } catch (NumberFormatException e) {
            return text.hashCode();
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        this.seedField.textboxKeyTyped(typedChar, keyCode);
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.seedField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
