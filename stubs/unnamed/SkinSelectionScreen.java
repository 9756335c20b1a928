package unnamed;

import java.io.IOException;

/** Stand-in for the base game's language screen: the language list, the large-font switch and a done button. */
public class SkinSelectionScreen extends GuiScreen {
    protected GuiScreen parent;
    public final GameSettings skinService;
    public final LanguageManager settings;
    public Button selectSkinButton;
    public Button secondButton;
    private WorldListSlots list;

    public SkinSelectionScreen(GuiScreen parent, GameSettings options, LanguageManager languages) {
        this.parent = parent;
        this.skinService = options;
        this.settings = languages;
    }

    @Override
    public void initGui() {
        this.buttonList.add(this.selectSkinButton = new GuiSlider(100, this.width / 2 - 155, this.height - 38, GameOption.FORCE_UNICODE_FONT,
                this.skinService.getOptionDisplayString(GameOption.FORCE_UNICODE_FONT)));
        this.buttonList.add(this.secondButton = new Button(6, this.width / 2 - 155 + 160, this.height - 38, 150, 20, I18n.format("gui.done")));
        this.list = new WorldListSlots(this, this.mc);
        this.list.setScrollKeys(7, 8);
    }

    @Override
    public void handleMouseInput() throws IOException {
        super.handleMouseInput();
        this.list.handleMouseInput();
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 6) {
            this.mc.displayGuiScreen(this.parent);
        } else if (button.id == 100) {
            // The base game then also re-lays the screen out at the new scaled size; here only the
            // label changes.
            this.skinService.setOptionValue(GameOption.FORCE_UNICODE_FONT, 1);
            button.displayString = this.skinService.getOptionDisplayString(GameOption.FORCE_UNICODE_FONT);
        } else {
            this.list.handleKeyEvent(button);
        }
    }

    /** The list's background: the screen's. */
    public void refresh() {
        this.drawDefaultBackground();
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The base game also draws a title and warning text here; this stub does not.
        this.list.drawScreen(mouseX, mouseY, partialTicks);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    public WorldListSlots getList() {
        return this.list;
    }
}
