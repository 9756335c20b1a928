/*
 * Shows an options screen with two sliders. The slider with id 0 opens a SubOptionsScreen and the
 * one with id 1 closes the screen. Typed keys are ignored. Each frame draws one centred heading
 * and eight text lines in a column, then hands off to the superclass to draw the buttons. All text
 * comes from string tables filled once in the static block.
 */
package unnamed;

import java.io.IOException;

public class OptionsScreen extends GuiScreen {
    private static final String titleText;
    private static final String[] labels;

    static {
        String[] decodedLabels = new String[11];
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
        String title = null;
        // XOR-decodes the obfuscated strings: the first is the title, the rest are the labels in order
        for (int target = -1; target < decodedLabels.length; target++) {
            // target starts at -1, so encoded[0] becomes the title and encoded[n + 1] becomes
            // labels[n]; for example, target 4 reads encoded[5].
            char[] decoded = encoded[target + 1].toCharArray();
            int idx = 0;
            int len = decoded.length;
            while (len > idx) {
                char c = decoded[idx];
                // The key repeats every five characters; for example, index 6 gives 6 % 5 = 1, so
                // it uses 116.
                decoded[idx] =
                        (char)(c ^
                                (((idx % 5) == 0) ? 90 :
                                 ((idx % 5) == 1) ? 116 :
                                 ((idx % 5) == 2) ? 113 :
                                 ((idx % 5) == 3) ? 12 :
                                 37));
                ++idx;
            }
            String string = new String(decoded).intern();
            if (target < 0)
                title = string;
            else
                decodedLabels[target] = string;
        }
        titleText = title;
        labels = decodedLabels;
    }

    @Override
    public void initButtons() {
        buttons.clear();
        // The two sliders sit side by side, 160 px apart. For example, width 320 and height 240
        // place them at x 5 and 165, y 192.
        buttons.add(new GuiSlider(0, width / 2 - 155, height / 4 + 120 + 12, I18n.translate(labels[10])));
        buttons.add(new GuiSlider(1, width / 2 - 155 + 160, height / 4 + 120 + 12, I18n.translate(labels[9])));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 0)
            minecraft.displayGuiScreen(new SubOptionsScreen());
        if (button.id == 1)
            minecraft.closeScreen();
    }

    @Override
    protected void keyTyped(char c, int keyId) throws IOException {
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // Labels are drawn in this fixed order, not by index. The column starts at height / 4 and
        // steps in 9 px units, skipping the 9 and 45 slots.
        drawCenteredString(fontRenderer, labels[1], width / 2, height / 4 - 60 + 20, 16777215);

        drawString(fontRenderer, labels[7], width / 2 - 140, height / 4 - 60 + 60 + 0, 10526880);
        drawString(fontRenderer, labels[6], width / 2 - 140, height / 4 - 60 + 60 + 18, 10526880);
        drawString(fontRenderer, labels[5], width / 2 - 140, height / 4 - 60 + 60 + 27, 10526880);
        drawString(fontRenderer, labels[3], width / 2 - 140, height / 4 - 60 + 60 + 36, 10526880);
        drawString(fontRenderer, labels[2], width / 2 - 140, height / 4 - 60 + 60 + 54, 10526880);
        drawString(fontRenderer, labels[4], width / 2 - 140, height / 4 - 60 + 60 + 63, 10526880);
        drawString(fontRenderer, labels[8], width / 2 - 140, height / 4 - 60 + 60 + 72, 10526880);
        drawString(fontRenderer, labels[0], width / 2 - 140, height / 4 - 60 + 60 + 81, 10526880);

        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
