/*
 * Wraps a Layout built from the five constructor integers and forwards size, depth, spacing,
 * margin, adjust and reset calls to it. The drawing, clicking, selection, padding and
 * content-height methods are empty or return zero or false here, leaving them as hooks for
 * subclasses to override. draw passes its arguments on to drawAligned with Alignment.DEFAULT.
 */
package unnamed;

public class LayoutWidget
{
    /**
     * Created in the constructor with this widget as its first argument and never replaced.
     */
    private final Layout layout;
    private static final String TEXT;
    
    public LayoutWidget(final int first, final int second, final int third, final int fourth, final int fifth) {
        super();
        this.layout = new Layout(this, first, second, third, fourth, fifth);
    }
    
    public void adjust(final int x, final int y, final float amount) {
        this.layout.adjust(x, y, amount);
    }
    
    public int getWidth() {
        return this.layout.getWidth();
    }
    
    public int getHeight() {
        return this.layout.getHeight();
    }
    
    public int getDepth() {
        return this.layout.getDepth();
    }
    
    protected void drawAligned(final int x, final int y, final int width, final int height, final Alignment alignment, final int mouseX, final int mouseY) {
    }
    
    /**
     * Adds only the default alignment; a subclass that overrides drawAligned receives every call
     * made through draw.
     */
    public void draw(final int x, final int y, final int width, final int height, final int mouseX, final int mouseY) {
        this.drawAligned(x, y, width, height, Alignment.DEFAULT, mouseX, mouseY);
    }
    
    public int getPadding() {
        return 0;
    }
    
    public void onClicked(final int index, final boolean doubleClick, final int mouseX, final int mouseY) {
    }
    
    /**
     * Reports no index as selected unless a subclass overrides it.
     */
    public boolean isSelected(final int index) {
        return false;
    }
    
    public void drawBackground() {
    }
    
    /**
     * Zero until overridden, so any caller sizing scrolled content from it sees no content.
     */
    public int getContentHeight() {
        return 0;
    }
    
    /**
     * Half the layout width plus 124; for a width of 320 this gives 160 + 124 = 284.
     */
    public int getOffset() {
        return this.layout.getWidth() / 2 + 124;
    }
    
    public void reset() {
        this.layout.reset();
    }
    
    public void drawScaled(final int index, final int x, final int y, final float scale, final int color) {
    }
    
    public void setSpacing(final int spacing) {
        this.layout.setSpacing(spacing);
    }
    
    public int getSpacing() {
        return this.layout.getSpacing();
    }
    
    protected void drawOverlay(final int x, final int y, final int mouseX, final int mouseY) {
    }
    
    public void drawEntry(final int index, final int x, final int y, final int width, final int height) {
    }
    
    public void drawAt(final int x, final int y, final int width, final Alignment alignment) {
    }
    
    public void setMargin(final int margin) {
        this.layout.setMargin(margin);
    }
    
    // Reverses the XOR masking applied to the string constant.
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    static {
        TEXT = decode("");
    }
}
