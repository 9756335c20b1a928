/*
 * Shows the screen's world entries as a scrolling list of 18-pixel rows and applies the entry the
 * user clicks. The constructor copies the entries into keys in the sorted set's order, and
 * entriesByKey maps each key back to its entry, so a slot index resolves through both. A click
 * selects the entry, reloads resources, and refreshes the fonts, button labels and saved options.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;

class WorldListSlots extends GuiScrollingList {
    private final List keys = Lists.newArrayList();
    private final Map entriesByKey = Maps.newHashMap();
    final SkinSelectionScreen screen;
    // Translation key for the second button's label, stored XOR-obfuscated
    private static final String SECOND_BUTTON_KEY = decode("");

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public WorldListSlots(SkinSelectionScreen screen, Game client) {
        // The list runs from y 32 down to 61 pixels above the screen bottom.
        super(client, screen.width, screen.height, 32, screen.height - 65 + 4, 18);
        int debug = Config.debugFlag;
        this.screen = screen;

        for (WorldEntry entry : (SortedSet<WorldEntry>) screen.settings.getWorlds()) {
            this.entriesByKey.put(entry.getKey(), entry);
            this.keys.add(entry.getKey());
            if (debug != 0) break;
        }

    }

    @Override
    protected int getSlotCount() {
        return this.keys.size();
    }

    @Override
    protected void slotClicked(int index, boolean selected, int mouseX, int mouseY) {
        WorldEntry entry = (WorldEntry) this.entriesByKey.get(this.keys.get(index));

        // The language is set and resources are reloaded before the label is translated, so the
        // label reads the reloaded resources; the options are saved last.
        this.screen.settings.select(entry);
        this.screen.skinService.language = entry.getKey();
        this.client.reloadResources();
        // The Unicode font is used when either the settings flag or the forced-Unicode option is
        // set.
        this.screen.fontRenderer.setUnicodeFlag(this.screen.settings.isSet() || this.screen.skinService.getOptionOrdinalValue(GameOption.FORCE_UNICODE_FONT));
        this.screen.fontRenderer.setBidiFlag(this.screen.settings.isEnabled());
        this.screen.secondButton.displayString = I18n.translate(SECOND_BUTTON_KEY);
        this.screen.selectSkinButton.displayString = this.screen.skinService.getOptionDisplayString(GameOption.FORCE_UNICODE_FONT);
        this.screen.skinService.saveOptions();
    }

    @Override
    protected boolean isSelected(int index) {
        return ((String) this.keys.get(index)).equals(this.screen.settings.getSelected().getKey());
    }

    @Override
    protected int getContentHeight() {
        // Matches the 18-pixel slot height passed to the superclass.
        return this.getSlotCount() * 18;
    }

    @Override
    protected void drawBackground() {
        this.screen.refresh();
    }

    @Override
    protected void drawSlot(int index, int y, int width, int height, int x, int mouseX) {
        // Bidi is forced on while the row is drawn and then reset from the selected entry. The
        // parameter named width serves as the y position, and 16777215 is white.
        this.screen.fontRenderer.setBidiFlag(true);
        this.screen.drawCenteredString(this.screen.fontRenderer, ((WorldEntry) this.entriesByKey.get(this.keys.get(index))).toString(), this.width / 2, width + 1, 16777215);
        this.screen.fontRenderer.setBidiFlag(this.screen.settings.getSelected().isActive());
    }

}
