package unnamed;

/** The view of a list row: its entries, one line each. */
public class ListView extends AbstractWidget<ListTaskWidget> {

    @Override
    public void render(int mouseX, int mouseY) {
        GlStateManager.enableTexture2D();
        int y = target.getY() + 9;
        for (String entry : target.task.entries) {
            Client.getInstance().clickGui.font.drawString(entry, target.getX() + 10, y, -3355444);
            y += 10;
        }
        GlStateManager.disableTexture2D();
    }

    @Override
    public boolean isOver(int mouseX, int mouseY) {
        return false;
    }

    @Override
    public int getWidth() {
        return 100;
    }

    @Override
    public int getHeight() {
        return 4 + 10 * target.task.entries.size();
    }
}
