/*
 * Provides shared drawing and click handling for an entry that the owner screen keeps in one of
 * two lists: an entry can move between the lists and be reordered within its list. drawEntry
 * paints the icon, title and description. When the row is selected, or the touchscreen option is
 * on, it also draws buttons from a 256-square sheet. onClick maps the same regions of the 32-pixel
 * icon to the matching moves. Both methods consult isInFirstList, isInSecondList, hasPrevious and
 * hasNext, so the drawn buttons match the clicks that are accepted. Subclasses supply the title,
 * the description and preDraw, which runs before the icon is drawn.
 */
package unnamed;

import java.util.List;

public abstract class MovableListEntry implements ListEntry {
    /**
     * Location of the button sheet, created from table slot 1 when the class loads.
     */
    private static ResourceLocation texture;
    /**
     * The screen that owns both lists; it is queried for membership and changed by onClick.
     */
    protected final PackListScreen owner;
    protected final Game game;
    private static String firstString;
    /**
     * Two decoded strings: slot 0 is the suffix added to a trimmed title, and slot 1 is the
     * texture path.
     */
    private static String[] strings;

    // Builds the string table and the texture location when the class loads.
    static {
        // strings must be assigned before the texture is built, because building it reads
        // MovableListEntry.strings[1].
        String[] table = new String[2];
        String[] target = table;
        int index = 0;
        String encoded = "";
        // State 1 stores firstString, state -1 fills slot 0, and state 0 fills slot 1 and then
        // builds the texture.
        int next = 1;
        decode: while (true) {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] out = buffer;
                    int at = pos;
                    while (true) {
                        char ch = out[at];
                        int key;
                        // The key is chosen by pos % 5, so the character at position 6 uses the
                        // case-1 key.
                        switch (pos % 5) {
                            case 0:
                                key = 63;
                                break;
                            case 1:
                                key = 54;
                                break;
                            case 2:
                                key = 33;
                                break;
                            case 3:
                                key = 43;
                                break;
                            default:
                                key = 75;
                                break;
                        }
                        out[at] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        out = buffer;
                        at = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    int end = limit;
                    switch (state) {
                        case 0:
                            target[index] = value;
                            strings = table;
                            texture = new ResourceLocation(MovableListEntry.strings[1]);
                            break decode;
                        case 1:
                            firstString = value;
                            encoded = "";
                            next = -1;
                            continue decode;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    public MovableListEntry(PackListScreen owner) {
        this.owner = owner;
        this.game = Game.getMinecraft();
    }

    @Override
    public void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected) {
        // Read once, so every branch in this call uses the same value.
        int flowFlag = Config.flowFlag;
        this.preDraw();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        // Draws the entry icon by stretching the whole texture over 32x32 at the slot origin,
        // after preDraw has run.
        Gui.drawModalRectWithCustomSizedTexture(x, y, 0.0F, 0.0F, 32, 32, 32.0F, 32.0F);
        buttons: {
        // Buttons appear for the selected row, or on every row when the touchscreen option is on,
        // and only for available entries.
        if(this.game.gameSettings.getOptionOrdinalValue(GameOption.TOUCHSCREEN) || isSelected) {
            if(this.isAvailable()) {
                this.game.getTextureManager().bindTexture(texture);
                // Covers the icon with a filled rectangle before the buttons are drawn over it.
                Gui.drawRect(x, y, x + 32, y + 32, -1601138544);
                GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
                // Mouse position relative to the icon's top-left corner; onClick tests the same
                // regions.
                int relativeX = mouseX - x;
                int relativeY = mouseY - y;
                // In the sheet, v=0 is the idle image and v=32 the highlighted one. The u offset
                // selects the button: 0 for entries in the first list, 32 for the second list, 96
                // with hasPrevious and 64 with hasNext.
                if(this.isInFirstList()) {
                    if(relativeX < 32) {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 0.0F, 32.0F, 32, 32, 256.0F, 256.0F);
                        // With flowFlag zero, an entry in the first list stops after this single
                        // button, and the second-list and arrow buttons are skipped.
                        if (flowFlag == 0) break buttons;
                    }

                    Gui.drawModalRectWithCustomSizedTexture(x, y, 0.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    if (flowFlag == 0) break buttons;
                }

                if(this.isInSecondList()) {
                    // The left half of the icon is highlighted, matching the relativeX < 16 test
                    // in onClick.
                    if(relativeX < 16) {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 32.0F, 32.0F, 32, 32, 256.0F, 256.0F);
                        if (flowFlag != 0)
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 32.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    } else {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 32.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    }
                }

                if(this.hasPrevious()) {
                    // Top-right quadrant; a pointer exactly on x or y 16 highlights neither arrow.
                    if(relativeX < 32 && relativeX > 16 && relativeY < 16) {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 96.0F, 32.0F, 32, 32, 256.0F, 256.0F);
                        if (flowFlag != 0)
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 96.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    } else {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 96.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    }
                }

                if(this.hasNext()) {
                    if(relativeX < 32 && relativeX > 16 && relativeY > 16) {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 64.0F, 32.0F, 32, 32, 256.0F, 256.0F);
                        if (flowFlag != 0)
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 64.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    } else {
                        Gui.drawModalRectWithCustomSizedTexture(x, y, 64.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    }
                }
            }
        }
        }

        String title = this.getTitle();
        // Titles wider than 157 pixels are cut so that the text plus the slot-0 suffix fits in
        // 157. If the suffix is 10 wide, the text is trimmed to 147 before the suffix is added.
        if(this.game.fontRenderer.getStringWidth(title) > 157) {
            title = this.game.fontRenderer.trimStringToWidth(title, 157 - this.game.fontRenderer.getStringWidth(strings[0])) + strings[0];
        }

        // The text starts 2 pixels to the right of the 32-pixel icon.
        this.game.fontRenderer.drawStringWithShadow(title, (float)(x + 32 + 2), (float)(y + 1), 16777215);
        List lines = this.game.fontRenderer.listFormattedStringToWidth(this.getDescription(), 157);

        // Shows at most the first two wrapped description lines, 10 pixels apart and starting 12
        // below the row top.
        for(int line = 0; line < 2 && line < lines.size(); ++line) {
            this.game.fontRenderer.drawStringWithShadow((String)lines.get(line), (float)(x + 32 + 2), (float)(y + 12 + 10 * line), 8421504);
            if (flowFlag != 0) break;
        }

    }

    protected abstract String getDescription();

    protected abstract String getTitle();

    protected abstract void preDraw();

    /**
     * Subclasses return false to hide the buttons and ignore clicks.
     */
    protected boolean isAvailable() {
        return true;
    }

    protected boolean isInFirstList() {
        // This check and isInSecondList are exact opposites, so each entry is in exactly one of
        // them.
        return !this.owner.isSelected(this);
    }

    protected boolean isInSecondList() {
        return this.owner.isSelected(this);
    }

    protected boolean hasPrevious() {
        List list = this.owner.getListFor(this);
        int index = list.indexOf(this);
        // True only when the entry is not first and the entry above it is available, so an entry
        // never moves past an unavailable one.
        return index > 0 && ((MovableListEntry)list.get(index - 1)).isAvailable();
    }

    protected boolean hasNext() {
        List list = this.owner.getListFor(this);
        int index = list.indexOf(this);
        // The index >= 0 test rejects an entry that indexOf cannot find in the list.
        return index >= 0 && index < list.size() - 1 && ((MovableListEntry)list.get(index + 1)).isAvailable();
    }

    @Override
    public boolean onClick(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY) {
        if(this.isAvailable()) {
            // Clicks to the right of the 32-pixel icon are ignored.
            if(relativeX > 32)
            return false;
            // Any click on the icon of an entry in the first list moves it to the front of the
            // selected list, before the region checks below run.
            if(this.isInFirstList()) {
                {
                    this.owner.getListFor(this).remove(this);
                    this.owner.getSelectedEntries().add(0, this);
                    this.owner.markChanged();
                    return true;
                }
            }

            // In the second list, a click on the left half moves the entry back to the front of
            // the available list.
            if(relativeX < 16 && this.isInSecondList()) {
                {
                    this.owner.getListFor(this).remove(this);
                    this.owner.getAvailableEntries().add(0, this);
                    this.owner.markChanged();
                    return true;
                }
            }

            if(relativeX > 16 && relativeY < 16 && this.hasPrevious()) {
                {
                    List list = this.owner.getListFor(this);
                    int index = list.indexOf(this);
                    // Remove, then insert at index - 1: from index 3 the entry lands at 2, and the
                    // entry formerly at 2 shifts to 3.
                    list.remove(this);
                    list.add(index - 1, this);
                    this.owner.markChanged();
                    return true;
                }
            }

            if(relativeX > 16 && relativeY > 16 && this.hasNext()) {
                {
                    List list = this.owner.getListFor(this);
                    int index = list.indexOf(this);
                    // After removal the list is one shorter, so inserting at index + 1 places the
                    // entry after its old next neighbour. From index 3, the entry formerly at 4
                    // moves to 3 and this one lands at 4.
                    list.remove(this);
                    list.add(index + 1, this);
                    this.owner.markChanged();
                    return true;
                }
            }
        }

        // Also reached when the entry is unavailable or no region matches, including clicks
        // exactly on x or y 16.
        return false;
    }

    @Override
    public void renderOutOfView(int slotIndex, int x, int y) {
    }

    @Override
    public void mouseDragged(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY) {
    }

}
