package unnamed;

/** The view of a panel's bottom edge: a thin grip that resizes the panel when dragged. */
public class ResizeGrip extends AbstractWidget<ContainerPanel> {

    @Override
    public void render(int mouseX, int mouseY) {
        int bottom = target.getSecondaryValue() + target.getHeight();
        drawHelper.setColor(isOver(mouseX, mouseY) || target.isResizing() ? -10592674 : -14540254);
        drawHelper.drawRect(7, target.getPrimaryValue(), bottom - 3, target.getPrimaryValue() + target.getWidth(), bottom);
    }

    @Override
    public boolean isOver(int mouseX, int mouseY) {
        return drawHelper.isInside(mouseX - target.getPrimaryValue(), mouseY - target.getSecondaryValue() - target.getHeight() + 4, 0, 0, target.getWidth(), 4);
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
