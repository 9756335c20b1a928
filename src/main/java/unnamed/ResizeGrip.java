package unnamed;

/** The view of a panel's bottom edge: a thin grip that resizes the panel when dragged. */
public class ResizeGrip extends AbstractWidget<ContainerPanel> {

    @Override
    public void render(int mouseX, int mouseY) {
        int bottom = target.getY() + target.getHeight();
        drawHelper.setColor(isOver(mouseX, mouseY) || target.isResizing() ? -10592674 : -14540254);
        drawHelper.drawRect(7, target.getX(), bottom - 3, target.getX() + target.getWidth(), bottom);
    }

    @Override
    public boolean isOver(int mouseX, int mouseY) {
        return drawHelper.isInside(mouseX - target.getX(), mouseY - target.getY() - target.getHeight() + 4, 0, 0, target.getWidth(), 4);
    }

    @Override
    public int getWidth() {
        return 110;
    }

    @Override
    public int getHeight() {
        return 4;
    }
}
