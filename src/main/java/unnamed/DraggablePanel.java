package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DraggablePanel extends ContainerPanel
{
    private int dragOffsetX;
    private int dragOffsetY;
    public boolean dragging;
    public boolean collapsed;
    public float collapseProgress;
    public final String title;
    private final String tooltipText;
    public final int index;
    private int expandedX;
    private int expandedY;
    private long lastToggleTime;
    private static final String texturePath;

    static {
        char[] chars = "".toCharArray();
        int position = 0;
        // every character is xor-ed with a repeating five-value key
        while (position < chars.length) {
            int mask;
            switch (position % 5) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 104;
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
            position++;
        }
        texturePath = new String(chars).intern();
    }

    public DraggablePanel(String title, String tooltip, List layout){
        super(layout);
        this.collapsed = true;
        this.lastToggleTime = 0L;
        this.collapseProgress = 0.0f;
        this.title = title;
        this.tooltipText = tooltip;
        this.index = Client.getInstance().clickGui.panels.size();
        this.x = 5 + this.index * 35;
        this.expandedX = 5 + this.index * 110;
        this.expandedY = 5;
    }

    public void addChild(final Task module){
        if (module instanceof AimModule){
            this.getChildren().add(new ActionHandler(this, (AimModule)module));
        }
        else{
            this.getChildren().add(new TaskWidget(this, module));
        }
        if (module.children.size() < 2) {
            return;
        }

        List<AbstractTileGrid> mods = new ArrayList<>();
        ContainerPanel tmpList = new TreeNode(this, mods);

        for (final CommandNode modX : module.children) {
            if (modX instanceof AimModule) {
                mods.add(new ActionHandler(tmpList, (AimModule)modX));
            }
            else if (modX instanceof SpeedEffect) {
                mods.add(new SliderWidget(tmpList, (SpeedEffect)modX));
            }
            else if (modX instanceof EnumSetting) {
                mods.add(new ModeOption(tmpList, (EnumSetting)modX));
            }
            else if (modX instanceof Task) {
                mods.add(new TaskWidget(tmpList, (Task)modX));
            }
        }

        if (module instanceof ListTask) {
            mods.add(new ListTaskWidget(this, (ListTask)module));
        }

        this.getChildren().add(tmpList);
    }

    public void computeHeight(){
        int offsetY = 24;

        for (final AbstractTileGrid child : this.getChildren()) {
            offsetY += child.getHeight();
        }

        this.setHeight(offsetY);
    }

    @Override
    public void draw(final int x, final int y){
        this.updatePosition(x, y);
        final AbstractWidget cfg = Client.getInstance().config.registry.getComponent(this, DraggablePanel.class, AbstractWidget.class);
        cfg.render(x, y);
    }

    public void positionChildren(final int pressX, final int pressY){
        int y = 23;

        for (int index = 0; index < this.getChildren().size(); ++index) {
            final AbstractTileGrid child = this.getChildren().get(index);
            child.setX(this.x);
            child.setY(this.y + y);
            child.draw(pressX, pressY);
            y += child.getHeight();
        }
    }

    private void updatePosition(final int mouseX, final int mouseY) {
        if (this.dragging) {
            this.x = mouseX + this.dragOffsetX;
            this.y = (int)Math.min(mouseY + this.dragOffsetY, Client.getInstance().clickGui.height - (30.0f - 15.0f * this.collapseProgress));
            this.collapsed = (mouseY > Client.getInstance().clickGui.height - 30);
        }
        else if (this.collapsed) {
            // collapsed panels line up along the bottom edge
            this.y = Client.getInstance().clickGui.height - 31;
            int newOrder = 5;

            for (final DraggablePanel panel : Client.getInstance().clickGui.panels) {
                if (panel.collapsed && panel != this) {
                    final boolean overlaps =
                            (panel.x <= this.x) ? (panel.x + 15 < this.x) : (panel.x < this.x + 15);

                    newOrder += (overlaps ? 35 : 0);
                }
            }

            this.x = newOrder;
        }
        else if (this.isOver(mouseX, mouseY)) {
            this.onHover();
        }

        if (this.isResizing()) {
            this.setViewHeight(Math.min(Math.max(mouseY - this.getY(), 40), this.getMaxViewHeight()));
        }

        if (this.collapsed) {
            if (this.collapseProgress > 0.0f) {
                final float dx = this.getWidth() / 2.0f - this.dragOffsetX;
                this.collapseProgress -= 0.05f;
                this.dragOffsetX = (int)(dx / -2.0f);
            }

            if (this.isOver(mouseX, mouseY)) {
                if (Client.getInstance().clickGui.tooltipFade < 40) {
                    final ClickGui clickGUI = Client.getInstance().clickGui;
                    clickGUI.tooltipFade += 2;
                }

                final ClickGui clickGUI = Client.getInstance().clickGui;
                clickGUI.tooltip = this.tooltipText;
            }
        }
        else if (this.collapseProgress < 1.0f) {
            final float dx = this.getWidth() / 2.0f - this.dragOffsetX;
            this.collapseProgress += 0.05f;
            this.dragOffsetX = (int)(dx / -2.0f);
        }
    }

    @Override
    protected boolean isMouseOverContent(final int mouseX, final int mouseY) {
        return !this.collapsed && super.isMouseOverContent(mouseX, mouseY);
    }

    public void clampToScreen() {
        this.x = Math.min(this.x, Client.getInstance().clickGui.width - 5);
        this.y = Math.min(this.y, Client.getInstance().clickGui.height - 5);
    }

    @Override
    public boolean mouseClicked(final int mouseX, final int mouseY, final int button) {
        if (this.isHeaderHit(mouseX, mouseY)) {
            this.dragging = true;
            if (!this.collapsed) {
                this.expandedX = this.x;
                this.expandedY = this.y;
            }
            this.dragOffsetX = this.x - mouseX;
            this.dragOffsetY = this.y - mouseY;
            return true;
        }
        if (!this.collapsed && mouseY < Client.getInstance().clickGui.height - 30) {
            for (final AbstractTileGrid child : this.getChildren()) {
                if (child.mouseClicked(mouseX, mouseY, button)) {
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void onAdded(final int mouseX, final int mouseY, final int button) {
        for (final AbstractTileGrid child : this.getChildren()) {
            child.onAdded(mouseX, mouseY, button);
        }
    }

    @Override
    public boolean mouseReleased(final int mouseX, final int mouseY, final int button) {
        this.dragging = false;
        if (this.isHeaderHit(mouseX, mouseY)) {
            this.toggleCollapse();
            return true;
        }
        if (!this.collapsed && mouseY < Client.getInstance().clickGui.height - 30) {
            for (final AbstractTileGrid child : this.getChildren()) {
                if (child.mouseReleased(mouseX, mouseY, button)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void toggleCollapse() {
        if (Clock.now() - this.lastToggleTime > 250L) {
            this.lastToggleTime = Clock.now();
            return;
        }
        if (this.collapsed) {
            this.lastToggleTime = 0L;
            this.collapseProgress = 1.0f;
            this.collapsed = false;
            this.x = this.expandedX;
            this.y = this.expandedY;
            GameClient.game.getSoundHandler().addListener(SoundEvent.create(new ResourceLocation(texturePath), 1.0f));
        }
        else {
            this.lastToggleTime = 0L;
            this.collapseProgress = 0.0f;
            this.collapsed = true;
            this.x = Client.getInstance().clickGui.width;
            GameClient.game.getSoundHandler().addListener(SoundEvent.create(new ResourceLocation(texturePath), 1.0f));
        }
    }

    protected boolean isHeaderHit(final int mouseX, final int mouseY) {
        return Client.getInstance().config.registry.getComponent(this, DraggablePanel.class, AbstractWidget.class).isOver(mouseX, mouseY);
    }

    @Override
    public void keyTyped(final int delta) {
        for (final AbstractTileGrid child : this.getChildren()) {
            child.keyTyped(delta);
        }
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int getWidth() {
        final AbstractWidget cfg = Client.getInstance().config.registry.getComponent(this, DraggablePanel.class, AbstractWidget.class);
        return cfg.getWidth();
    }

    @Override
    public int getHeight() {
        return Math.min(super.getHeight(), Math.max((int)(30.0f - 15.0f * this.collapseProgress), Client.getInstance().clickGui.height - 30 - this.getY()));
    }

    @Override
    public AbstractTileGrid getComponent() {
        return this;
    }
}
