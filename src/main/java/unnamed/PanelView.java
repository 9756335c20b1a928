package unnamed;

import org.lwjgl.opengl.GL11;

/** The default theme's view of a panel: a dark body, a header with the title, the rows below it. */
public class PanelView extends AbstractWidget<DraggablePanel> {

    @Override
    public void render(int mouseX, int mouseY) {
        int x = target.getX();
        int y = target.getY();
        drawHelper.setColor(isOver(mouseX, mouseY) ? -14540254 : -15263977);
        drawHelper.drawRect(GL11.GL_QUADS, x, y, x + getWidth(), y + 15);
        if (!target.collapsed) {
            drawHelper.setColor(-1877534953);
            drawHelper.drawRect(GL11.GL_QUADS, x, y + 15, x + getWidth(), y + Math.max(15, target.getHeight()));
            target.positionChildren(mouseX, mouseY);
        }
        GlStateManager.enableTexture2D();
        Client.getInstance().clickGui.font.drawString(target.getTitle(), x + 5, y + 10, -1);
        GlStateManager.disableTexture2D();
    }

    /** The header. */
    @Override
    public boolean isOver(int mouseX, int mouseY) {
        return drawHelper.isInside(mouseX - target.getX(), mouseY - target.getY(), 0, 0, getWidth(), 15);
    }

    @Override
    public int getWidth() {
        return 110;
    }

    @Override
    public int getHeight() {
        return 15;
    }
}
