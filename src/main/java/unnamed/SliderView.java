package unnamed;

import org.lwjgl.opengl.GL11;

/** The view of a number row: the name and value, and a track filled up to the value. */
public class SliderView extends AbstractWidget<SliderWidget> {

    @Override
    public void render(int mouseX, int mouseY) {
        int x = target.getTrackX();
        int y = target.getY() + 11;
        drawHelper.setColor(-14540254);
        drawHelper.drawRect(GL11.GL_QUADS, x, y, x + target.getTrackWidth(), y + 3);
        drawHelper.setColor(isOver(mouseX, mouseY) ? -16742267 : -16747105);
        drawHelper.drawRect(GL11.GL_QUADS, x, y, x + target.getTrackWidth() * target.getFraction(), y + 3);
        GlStateManager.enableTexture2D();
        GuiFont font = Client.getInstance().clickGui.font;
        font.drawString(target.setting.name, x, y - 2, -3355444);
        String value = String.valueOf(target.setting.value);
        font.drawString(value, x + target.getTrackWidth() - font.getWidth(value) / 2, y - 2, -1);
        GlStateManager.disableTexture2D();
    }

    @Override
    public boolean isOver(int mouseX, int mouseY) {
        return drawHelper.isInside(mouseX - target.getTrackX(), mouseY - target.getY(), 0, 0, target.getTrackWidth() + 1, 16);
    }

    @Override
    public int getWidth() {
        return 100;
    }

    @Override
    public int getHeight() {
        return 17;
    }
}
