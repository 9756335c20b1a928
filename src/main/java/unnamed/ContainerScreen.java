/*
 * Shows a wait message until initGui builds four scrolling panels and a row of buttons, then draws
 * whichever panel is current under a centered title. onOpen sets the loading flag and sends a chat
 * message over the player's connection, and dismiss sets the flag again, clears the buttons and
 * calls initGui, which rebuilds everything and selects the first panel. Tab buttons 1 to 4 choose
 * the panel that draws and receives mouse input, button 0 returns to the parent screen, and any
 * other enabled button id is passed to the current panel.
 */
package unnamed;

import java.io.IOException;

public class ContainerScreen extends GuiScreen implements ActionListener2 {
    protected GuiScreen parent;
    /**
     * Static initialisation runs before instance field initialisers, so the string table is filled
     * by the time this is read; onOpen replaces it with a translated string.
     */
    protected String title = strings[7];
    private PanelAlpha alphaPanel;
    private FilterSlotScreen filterSlotPanel;
    private ItemFilterTab itemFilterPanel;
    private PanelDelta deltaPanel;
    GuiListener listener;
    /**
     * Null until initGui first runs; only this panel is drawn and receives mouse and button
     * events.
     */
    private GuiScrollingList currentPanel;
    /**
     * While true, drawScreen shows only the wait text and initGui is allowed to rebuild; initGui
     * sets it false once currentPanel is assigned.
     */
    private boolean loading = true;

    private static final String unusedText;
    private static final String[] strings;

    static {
        unusedText = decode("");
        strings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR obfuscation applied to the string table
    private static String decode(String data) {
        char[] inBytes = data.toCharArray();
        // The key cycles every five characters by position: index 7 gives 7 % 5 = 2, key 78, and
        // XOR with the same key twice returns the original char.
        for (int i = 0, n = inBytes.length; i < n; i++) {
            switch (i % 5) {
                case 0:
                    inBytes[i] = (char) (inBytes[i] ^ 127);
                    break;
                case 1:
                    inBytes[i] = (char) (inBytes[i] ^ 45);
                    break;
                case 2:
                    inBytes[i] = (char) (inBytes[i] ^ 78);
                    break;
                case 3:
                    inBytes[i] = (char) (inBytes[i] ^ 21);
                    break;
                default:
                    inBytes[i] = (char) (inBytes[i] ^ 17);
                    break;
            }
        }
        // Interning makes equal results share one String instance.
        return new String(inBytes).intern();
    }

    public ContainerScreen(GuiScreen parent, GuiListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onOpen() {
        title = I18n.translate(strings[1]);

        loading = true;
        // The screen stays in its wait view until dismiss triggers the rebuild.
        minecraft.player.connection.send(new MessageChat(ChatFormat.GRAY));
    }

    @Override
    public void handleMouseInput() throws IOException {
            super.handleMouseInput();
            // Mouse input can arrive before initGui has chosen a panel, hence the null check.
            if (currentPanel != null)
                currentPanel.handleMouseInput();
    }

    /**
     * Must run before initButtons, which reads each panel's slot count.
     */
    public void initPanels() {
        alphaPanel = new PanelAlpha(this, minecraft);
        alphaPanel.setScrollKeys(1, 1);

        filterSlotPanel = new FilterSlotScreen(this, minecraft);
        filterSlotPanel.setScrollKeys(1, 1);

        itemFilterPanel = new ItemFilterTab(this, minecraft);
        itemFilterPanel.setScrollKeys(1, 1);

        deltaPanel = new PanelDelta(this, minecraft);
        deltaPanel.setScrollKeys(1, 1);
    }

    public void initButtons() {
        buttons.add(new Button(0, width / 2 + 4, height - 28, 150, 20, I18n.translate(strings[3])));

        // Four 80-pixel tabs side by side, centered: with width 400 they start at x = 40, 120,
        // 200, 280 and span 320 pixels.
        buttons.add(new Button(1, width / 2 - 160, height - 52, 80, 20, I18n.translate(strings[6])));
        Button b2;
        buttons.add(b2 = new Button(2, width / 2 -  80, height - 52, 80, 20, I18n.translate(strings[4])));
        Button b3;
        buttons.add(b3 = new Button(3, width / 2, height - 52, 80, 20, I18n.translate(strings[5])));
        Button b4;
        buttons.add(b4 = new Button(4, width / 2 + 80, height - 52, 80, 20, I18n.translate(strings[2])));

        // A tab whose panel has no slots is disabled, and actionPerformed ignores disabled
        // buttons; the first tab is always enabled.
        if (itemFilterPanel.getSlotCount() == 0) b2.enabled = false;
        if (filterSlotPanel.getSlotCount() == 0) b3.enabled = false;
        if (deltaPanel.getSlotCount() == 0) b4.enabled = false;
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.enabled) {
            if (button.id == 0) {
                minecraft.displayGuiScreen(parent);
                return;
            }
            if (button.id == 1) {
                currentPanel = alphaPanel;
                return;
            }
            // Ids 3 and 2 map to the filter-slot and item-filter panels, matching the order set in
            // initButtons.
            if (button.id == 3) {
                currentPanel = filterSlotPanel;
                return;
            }
            if (button.id == 2) {
                currentPanel = itemFilterPanel;
                return;
            }
            if (button.id == 4) {
                currentPanel = deltaPanel;
                return;
            }
            // Reaching here needs an id outside 0 to 4.
            currentPanel.handleKeyEvent(button);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        if (loading) {
            renderBackground();
            drawCenteredString(fontRenderer, I18n.translate(strings[0]), width / 2, height / 2, 0xFFFFFF);
            // The splash index steps once per 150 units of SystemTimer time and wraps: time 3000
            // with 7 texts gives 20 % 7 = 6.
            drawCenteredString(fontRenderer, splashTexts[(int) ((SystemTimer.getTime() / 150L % splashTexts.length))], width / 2, height / 2 + fontRenderer.fontHeight * 2, 0xFFFFFF);
            return;
        }

        // currentPanel is non-null here because loading only becomes false after initGui assigns
        // it.
        currentPanel.drawScreen(mouseX, mouseY, partialTicks);
        drawCenteredString(fontRenderer, title, width / 2, 20, 0xFFFFFF);

        // Called after the panel so the buttons are drawn over it.
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void initGui() {
        // Later calls do nothing unless dismiss has set loading again, so panels are not rebuilt
        // and buttons are not added twice.
        if (loading) {
            initPanels();
            initButtons();

            currentPanel = alphaPanel;
            loading = false;
        }
    }

    @Override
    public boolean isReady() {
        return !loading;
    }

    /** The statistics came: the panels and buttons are built again from them. */
    @Override
    public void dismiss() {
        loading = true;
        // Without clearing, initButtons would append a second set of buttons.
        buttons.clear();
        initGui();
    }

    void drawItemAt(int x, int y, Item item) {
        // Frame drawn 1 pixel in and the item 2 pixels in, so the 16-pixel item sits inside the
        // 18-pixel frame.
        drawSlotFrame(x + 1, y + 1);
        GlStateManager.pushMatrix();
        GlStateHelper.enableGUIStandardItemLighting();
        itemRender.renderItemInGui(new ItemStack(item, 1, 0), x + 2, y + 2);
        GlStateHelper.disableStandardLighting();
        GlStateManager.popMatrix();
    }

    private void drawSlotFrame(int x, int y) {
        drawSlotTexture(x, y, 0, 0);
    }

    final void drawSlotTexture(int x, int y, int u, int v) {
        // Resets the tint to opaque white so an earlier color call does not shade the texture.
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        minecraft.getTextureManager().bindTexture(slotTexture);

        // Turns pixel offsets into texture fractions for a 128-pixel texture: u = 0 spans 0 to
        // 18/128 = 0.140625.
        float f = 1 / 128f;
        float f1 = 1 / 128f;
        // These locals shadow the screen's width and height fields and give the slot size.
        int width = 18;
        int height = 18;
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder bufferbuilder = tessellator.getBuffer();
        bufferbuilder.begin();
        // Corners go bottom-left, bottom-right, top-right, top-left, each paired with the matching
        // texture corner.
        bufferbuilder.vertexTex(x + 0,  y + height, zLevel, (u + 0) *      f, (v + height) *  f1);
		bufferbuilder.vertexTex(x + width, y + height, zLevel, (u + width) *  f, (v + height) *  f1);
        bufferbuilder.vertexTex(x + width, y + 0, zLevel, (u + width) *  f, (v + 0) *      f1);
		bufferbuilder.vertexTex(x + 0,  y + 0, zLevel, (u + 0) *      f, (v + 0) *      f1);
		tessellator.draw();
    }
}
