/*
 * Renders a key-binding control for a task: the task name on the left and a gradient key box on
 * the right, in a compact or full layout picked by target.isCompact(). The box shows a fixed label
 * normally, another label while the target is listening, and the bound key's name when settings
 * enable showing bindings. Hovering widens and brightens the box, and holding the left mouse
 * button swaps its gradient so it looks pressed.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class KeyBindButton2 extends AbstractWidget<TaskHolder>
{
    private static final String[] labels;

    @Override
    public void render(final int mouseX, final int mouseY) {
        String label = target.isCompact() ? "" : KeyBindButton2.labels[1];
        int color = target.isCompact() ? -1778384897 : -1;
        int topColor = -2136496217;
        int bottomColor = -2141299106;
        // halfWidth is half the box width around its centre x (74 compact, 88 full); both the fill
        // and the border extend halfWidth each way.
        int halfWidth = target.isCompact() ? 13 : 16;
        final boolean startsWith = this.isOver(mouseX, mouseY);
        if (target.isListening()) {
            topColor = 1895563008;
            bottomColor = 1892667136;
            label = KeyBindButton2.labels[0];
        }
        else if (Client.getInstance().settings.showKeyBindings) {
            topColor = 1895563008;
            bottomColor = 1892667136;
            label = Keyboard.getKeyName(((Task)target.getTask()).keyCode);
            // Long key names widen the box: a 100-pixel name in full layout exceeds 60, so
            // halfWidth becomes 100 / 4 + 2 = 27; the same width / 4 term centres the label when
            // it is drawn below.
            if (Client.getInstance().settings.fontRenderer.getStringWidth(label) > (target.isCompact() ? 26 : 60)) {
                halfWidth = Client.getInstance().settings.fontRenderer.getStringWidth(label) / 4 + 2;
            }
        }
        // Hover adds one pixel per side and the same constant to both gradient colours; the swap
        // while button 0 is down flips the gradient direction.
        if (startsWith) {
            ++halfWidth;
            topColor += 1342177280;
            bottomColor += 1342177280;
            if (Mouse.isButtonDown(0)) {
                final int swap = topColor;
                topColor = bottomColor;
                bottomColor = swap;
            }
        }
        // Text drawing runs inside a pushed render state with a client state enabled, and both are
        // undone before the box is filled, so the gradient and border draw without them.
        RenderState.pushState();
        KeyBindButton2.drawer.enable(32888);
        Client.getInstance().settings.fontRenderer.drawString(target.getTask().name, target.getX() + (target.isCompact() ? 9 : 10), target.getY() + 9, color, target.isCompact() ? -15263977 : 0);
        KeyBindButton2.drawer.disable(32888);
        RenderState.popState();
        if (target.isCompact()) {
            KeyBindButton2.drawer.fillGradient(7, target.getX() + 74 - halfWidth, target.getY() + 1, target.getX() + 74 + halfWidth, target.getY() + 11, topColor, bottomColor);
        }
        else {
            KeyBindButton2.drawer.fillGradient(7, target.getX() + 88 - halfWidth, target.getY(), target.getX() + 88 + halfWidth, target.getY() + 12, topColor, bottomColor);
        }
        GL11.glLineWidth(1.5f);
        KeyBindButton2.drawer.color(-4013374);
        DrawHelper.tessellator.begin(2).draw();
        GL11.glLineWidth(1.0f);
        KeyBindButton2.drawer.color(-16777216);
        // Border coordinates are inset half a pixel on each side so the line sits inside the
        // filled box.
        if (target.isCompact()) {
            KeyBindButton2.drawer.drawBorder(2, target.getX() + 74.5f - halfWidth, target.getY() + 1.5f, target.getX() + 73.5f + halfWidth, target.getY() + 10.5f);
        }
        else {
            KeyBindButton2.drawer.drawBorder(2, target.getX() + 88.5f - halfWidth, target.getY() + 0.5f, target.getX() + 87.5f + halfWidth, target.getY() + 11.5f);
        }
        DrawHelper.tessellator.draw();
        RenderState.pushState();
        KeyBindButton2.drawer.enable(32888);
        // The label is centred on the box centre by subtracting a quarter of its string width.
        Client.getInstance().settings.fontRenderer.drawString(label, target.getX() + (target.isCompact() ? 74 : 88) - Client.getInstance().settings.fontRenderer.getStringWidth(label) / 4, target.getY() + 9.5f, -1);
        KeyBindButton2.drawer.disable(32888);
        RenderState.popState();
    }

    @Override
    public boolean isOver(final int mouseX, final int mouseY) {
        // The hit test offsets the mouse by 62 or 73 pixels from the widget's x and checks it
        // against a 26x12 or 31x12 area, independent of halfWidth.
        return target.isCompact() ? drawer.contains(mouseX - target.getX() - 62, mouseY - target.getY(), 0, 0, 26, 12) : drawer.contains(mouseX - target.getX() - 73, mouseY - target.getY(), 0, 0, 31, 12);
    }

    @Override
    public int getWidth() {
        // Layout size is fixed and is the same in compact mode.
        return 110;
    }
    
    @Override
    public int getHeight() {
        return 15;
    }
    
    static {
        labels = new String[] { "", "" };
    }
}
