package unnamed;

/** A row for a number setting: pressing on its track and dragging sets the value from the pointer's place. */
public class SliderWidget extends LeafRow {

    public final SpeedEffect setting;
    private boolean dragging;

    public SliderWidget(AbstractTileGrid parent, SpeedEffect setting) {
        super(parent);
        this.setting = setting;
    }

    /** The track's left end and length. */
    public int getTrackX() {
        return getX() + 8;
    }

    public int getTrackWidth() {
        return 88;
    }

    /** Where the value sits on the track, 0..1. */
    public float getFraction() {
        return (float) ((setting.value - setting.min) / Math.max(1, setting.max - setting.min));
    }

    private void slideTo(int mouseX) {
        float fraction = Math.max(0.0F, Math.min(1.0F, (mouseX - getTrackX()) / (float) getTrackWidth()));
        setting.value = Math.round((setting.min + fraction * (setting.max - setting.min)) * 100.0D) / 100.0D;
    }

    @Override
    public void draw(int mouseX, int mouseY) {
        if (dragging) {
            slideTo(mouseX);
        }
        view().render(mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        dragging = button == 0 && view().isOver(mouseX, mouseY);
        if (dragging) {
            slideTo(mouseX);
        }
        return dragging;
    }

    @Override
    public boolean mouseReleased(int mouseX, int mouseY, int button) {
        boolean was = dragging;
        dragging = false;
        return was;
    }

    @Override
    public void keyTyped(int value) {
    }
}
