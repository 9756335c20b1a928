/*
 * A pausing screen that shows fixed label lines and one button back to the screen it was opened
 * from. The parent passed to the constructor is kept only for that return. All text comes from
 * BUTTON_LABELS, decoded once in the static block.
 */
package unnamed;

public class SubMenuScreen extends GuiScreen {
    private GuiScreen parentScreen;
    private static final String[] BUTTON_LABELS;

    static {
        BUTTON_LABELS = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode("") };
    }

    // XOR-decodes an embedded string constant.
    private static String decode(String s) {
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 124;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public SubMenuScreen(GuiScreen parent) {
        this.parentScreen = parent;
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    @Override
    public void initButtons() {
        // Only button, id 0, centred by the -100 offset near the bottom; handleButton depends on
        // that id.
        this.buttons.add(new Button(0, width / 2 - 100, height / 6 + 168, BUTTON_LABELS[0]));
    }

    @Override
    protected void handleButton(Button button) {
        if (button.id == 0) {
            // Goes back to the screen saved at construction.
            minecraft.displayGuiScreen(this.parentScreen);
        }
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first and super.render last, so whatever the superclass draws
        // lands on top of the text.
        drawBackground();
        // Labels are drawn in a fixed order of indexes rather than array order; index 0 is the
        // button caption and is not drawn as text here.
        drawCenteredString(fontRenderer, BUTTON_LABELS[8], width / 2, 30, 65531);
        drawCenteredString(fontRenderer, BUTTON_LABELS[5], width / 2, height / 6 + 20, 11184810);
        drawCenteredString(fontRenderer, BUTTON_LABELS[3], width / 2, height / 6 + 35, 11184810);
        drawCenteredString(fontRenderer, BUTTON_LABELS[7], width / 2, height / 6 + 50, 11184810);
        drawCenteredString(fontRenderer, BUTTON_LABELS[6], width / 2, height / 6 + 65, 11184810);
        drawCenteredString(fontRenderer, BUTTON_LABELS[4], width / 2, height / 6 + 80, 11184810);
        drawCenteredString(fontRenderer, BUTTON_LABELS[1], width / 2, height / 6 + 110, 16777215);
        drawCenteredString(fontRenderer, BUTTON_LABELS[2], width / 2, height / 6 + 140, 13421772);
        super.render(mouseX, mouseY, partialTicks);
    }
}
