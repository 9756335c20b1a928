package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the base game's screen base: its size, its buttons and font; it lays itself out when shown,
 * runs a clicked button's action, and draws its buttons.
 */
public class GuiScreen {
    public Game mc;
    public int width;
    public int height;
    protected List buttonList = new ArrayList();
    protected FontRenderer fontRenderer;

    public void setWorldAndResolution(Game game, int width, int height) {
        this.mc = game;
        this.fontRenderer = new FontRenderer();
        this.width = width;
        this.height = height;
        this.buttonList.clear();
        this.initGui();
    }

    public void initGui() {
    }

    public void updateScreen() {
    }

    protected void actionPerformed(Button button) throws IOException {
    }

    /** A left click on an enabled button under the pointer runs that button's action. */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) {
            return;
        }
        for (Object element : new ArrayList(this.buttonList)) {
            Button button = (Button) element;
            if (button.mousePressed(this.mc, mouseX, mouseY)) {
                this.actionPerformed(button);
            }
        }
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (Object button : this.buttonList) {
            ((Button) button).drawButton(this.mc, mouseX, mouseY);
        }
    }

    public void drawDefaultBackground() {
        fill(0, 0, this.width, this.height, 0xC0101010);
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2, y, color);
    }

    static void fill(int left, int top, int right, int bottom, int color) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, (color >>> 24) / 255.0F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(left, bottom);
        GL11.glVertex2f(right, bottom);
        GL11.glVertex2f(right, top);
        GL11.glVertex2f(left, top);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
