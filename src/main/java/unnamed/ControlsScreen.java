package unnamed;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

/**
 * The mod's screen behind the pause menu's extra button: each of the mod's keyed tasks with the key it is bound to,
 * and a button back to the menu.
 */
public class ControlsScreen extends GuiScreen {
    private final GuiScreen parent;

    public ControlsScreen(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void initGui() {
        this.buttonList.add(new Button(0, this.width / 2 - 100, this.height - 28, I18n.format("gui.done")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 0) {
            this.mc.displayGuiScreen(this.parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        int y = 20;
        for (CommandNode root : Client.getInstance().modules.roots) {
            if (root instanceof Task) {
                int key = ((Task) root).keyCode;
                this.drawString(this.fontRenderer, root.name + " " + (key <= 0 ? "" : Keyboard.getKeyName(key)), this.width / 2 - 100, y, 16777215);
                y += this.fontRenderer.fontHeight + 2;
            }
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
