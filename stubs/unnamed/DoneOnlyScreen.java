package unnamed;

import java.io.IOException;

/** Stand-in base for the base game's option sub-screens whose options are not in this build: a done button back to the parent. */
public class DoneOnlyScreen extends GuiScreen {
    private final GuiScreen parent;

    public DoneOnlyScreen(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void initGui() {
        this.buttonList.add(new Button(200, this.width / 2 - 100, this.height / 6 + 168, I18n.format("gui.done")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 200) {
            this.mc.displayGuiScreen(this.parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
