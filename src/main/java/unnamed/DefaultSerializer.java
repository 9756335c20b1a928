package unnamed;

/** The default theme: the view or renderer it makes for each kind of click-GUI element and themed module. */
public class DefaultSerializer implements ComponentSerializer {

    @Override
    public Component2 create(Class type) {
        if (type == ContainerPanel.class) {
            return new ResizeGrip();
        } else if (type == DraggablePanel.class) {
            return new PanelView();
        } else if (type == SlotModel.class) {
            return new SlotWidget();
        } else if (type == ModeOption.class) {
            return new Dropdown();
        } else if (type == ListTaskWidget.class) {
            return new ListView();
        } else if (type == ActionHandler.class || type == TaskWidget.class) {
            return new KeyBindButton();
        } else if (type == SliderWidget.class) {
            return new SliderView();
        } else if (type == TreeNode.class) {
            return new TreeNodeWidget();
        } else if (type == LeveledElement.class) {
            return new ResizeHandleWidget();
        } else if (type == HiddenOverlayEffect.class) {
            return new NameTagRenderer();
        } else if (type == SettingsRegistry.class) {
            return new DebugOverlay2();
        }
        throw new IllegalArgumentException(type.getName());
    }
}
