package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The mod's click GUI, shown as the game's screen: its panels are drawn in order (the last on top), a press goes to
 * the topmost panel that takes it (which then comes to the top), a release to every panel, and a key to the rows
 * (a row waiting for a key takes it); escape closes the screen.
 */
public class ClickGui extends GuiScreen {

    public final List<DraggablePanel> panels = new ArrayList<>();
    /** The tooltip of the collapsed panel under the pointer, and how far it has faded in. */
    public String tooltip;
    public int tooltipFade;
    /** Rows show their bound keys. */
    public boolean keybindMode;
    /** The GUI's TrueType font. */
    public GuiFont font;

    @Override
    public void initGui() {
        for (DraggablePanel panel : panels) {
            panel.clampToScreen();
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        keybindMode = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL);
        tooltip = null;
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        for (DraggablePanel panel : new ArrayList<>(panels)) {
            panel.computeHeight();
            panel.draw(mouseX, mouseY);
        }
        if (tooltip == null) {
            tooltipFade = Math.max(0, tooltipFade - 4);
        } else if (tooltipFade > 20) {
            drawHelperRect(mouseX + 6, mouseY - 12, mouseX + 10 + font.getWidth(tooltip) / 2, mouseY);
            GlStateManager.enableTexture2D();
            font.drawString(tooltip, mouseX + 8, mouseY - 3, -1, -15263977, (tooltipFade - 20) / 20.0F);
            GlStateManager.disableTexture2D();
        }
        GlStateManager.enableTexture2D();
    }

    private void drawHelperRect(int x1, int y1, int x2, int y2) {
        Component2.drawHelper.setColorAlpha(-15263977, (tooltipFade - 20) / 20.0F);
        Component2.drawHelper.drawRect(GL11.GL_QUADS, x1, y1, x2, y2);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int button) {
        for (int i = panels.size() - 1; i >= 0; i--) {
            DraggablePanel panel = panels.get(i);
            if (panel.mouseClicked(mouseX, mouseY, button)) {
                panels.remove(i);
                panels.add(panel);
                return;
            }
        }
    }

    @Override
    protected void mouseReleased(int mouseX, int mouseY, int button) {
        for (DraggablePanel panel : new ArrayList<>(panels)) {
            panel.onRemoved(mouseX, mouseY, button);
            panel.mouseReleased(mouseX, mouseY, button);
        }
    }

    /** A key goes to the rows first; escape closes the GUI when no row waits for a key. */
    @Override
    protected void keyTyped(char typedChar, int keyCode) throws IOException {
        boolean waiting = false;
        for (DraggablePanel panel : panels) {
            waiting |= isWaitingForKey(panel);
            panel.keyTyped(keyCode);
        }
        if (!waiting) {
            super.keyTyped(typedChar, keyCode);
        }
    }

    private static boolean isWaitingForKey(AbstractTileGrid element) {
        if (element instanceof ActionHandler && ((ActionHandler) element).isListening()) {
            return true;
        }
        for (AbstractTileGrid child : element.getChildren()) {
            if (isWaitingForKey(child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean doesGuiPauseGame() {
        return false;
    }
}
