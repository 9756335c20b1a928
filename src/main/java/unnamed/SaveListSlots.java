/*
 * Scrolling list that shows the entries of screen.servers in 36-pixel rows between y 32 and height
 * - 64. The selection is kept on the owning screen: a click stores the index and enables or
 * disables its buttons, and a double-click opens the entry through selectServer. drawSlot renders
 * three text lines per entry.
 */
package unnamed;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

class SaveListSlots extends GuiScrollingList
{
    final ServerSelectScreen screen;

    public SaveListSlots(ServerSelectScreen saveScreen, Game mc)
    {
        super(mc, saveScreen.width, saveScreen.height, 32, saveScreen.height - 64, 36);
        this.screen = saveScreen;
    }

    @Override
    protected int getSlotCount()
    {
        return screen.servers.size();
    }

    @Override
    protected void slotClicked(int slot, boolean doubleclicked, int mouseX, int mouseY)
    {
        // The index is stored before it is checked, so an out-of-range click still replaces
        // selectedIndex but disables all four buttons.
        screen.selectedIndex = slot;
        boolean valid = screen.selectedIndex >= 0 && screen.selectedIndex < getSlotCount();
        screen.addButton.enabled = valid;
        screen.editButton.enabled = valid;

        screen.moveUpButton.enabled = valid;
        screen.moveDownButton.enabled = valid;

        if (doubleclicked && valid)
        {
            screen.selectServer(slot);
        }
    }

    @Override
    protected boolean isSelected(int slot)
    {
        return slot == screen.selectedIndex;
    }

    @Override
    protected int getContentHeight()
    {
        // This must match the row height of 36 passed to the superclass.
        return screen.servers.size() * 36;
    }

    @Override
    protected void drawBackground()
    {
        screen.drawDefaultBackground();
    }

    @Override
    protected void drawSlot(int slot, int x, int y, int slotHeight, int mouseX, int mouseY)
    {
        // This cast expects every element of servers to be a FileEntry.
        FileEntry fileentry = (FileEntry) screen.servers.get(slot);
        String prev = fileentry.getPath();
        if (StringUtils.isEmpty(prev))
        {
            // An empty path falls back to the label and a 1-based number; slot 0 shows as "label
            // 1".
            prev = screen.serverLabel + " " + (slot + 1);
        }
        String pointName = fileentry.getName();
        pointName = pointName + TEXTS[0] + screen.dateFormat.format(new Date(fileentry.getModified()));
        pointName = pointName + "";
        String next = "";
        String status;

        // With the flag clear, a directory draws its three lines with the cancel label and
        // returns; otherwise it falls through to the general status.
        if (fileentry.isDirectory())
        {
            status = screen.cancelLabel + " " + next;
            if (Config.flag == 0)
            {
                // The lines sit at y+1, y+12 and y+22; 16777215 is 0xFFFFFF white and 8421504 is
                // 0x808080 gray.
                screen.drawString(screen.fontRenderer, prev, x + 2, y + 1, 16777215);
                screen.drawString(screen.fontRenderer, pointName, x + 2, y + 12, 8421504);
                screen.drawString(screen.fontRenderer, status, x + 2, y + 12 + 10, 8421504);
                return;
            }
        }

        // The entry kind's id indexes buttonLabels, a hidden entry replaces the status with red
        // translated text, and a readable entry gets a translated suffix.
        status = screen.buttonLabels[fileentry.getKind().getId()];
        if (fileentry.isHidden())
        {
            status = ChatFormatting.RED + I18n.translate(TEXTS[1]) + ChatFormatting.RESET;
        }
        if (fileentry.isReadable())
        {
            status = status + TEXTS[3] + I18n.translate(TEXTS[2]);
        }

        screen.drawString(this.screen.fontRenderer, prev, x + 2, y + 1, 16777215);
        screen.drawString(this.screen.fontRenderer, pointName, x + 2, y + 12, 8421504);
        screen.drawString(this.screen.fontRenderer, status, x + 2, y + 12 + 10, 8421504);
    }

    private static final String TEXT;
    private static final String[] TEXTS;
    static {
        TEXT = decode("");
        TEXTS = new String[] {decode(""), decode(""), decode(""), decode("")};
    }

    // XOR-decodes a string constant with a five-value key
    private static String decode(String s)
    {
        char[] cn = s.toCharArray();
        int i = 0;
        while (i < cn.length) {
            int key;
            switch (i % 5) {
                case 0: key = 4; break;
                case 1: key = 79; break;
                case 2: key = 42; break;
                case 3: key = 52; break;
                default: key = 107; break;
            }
            cn[i] = (char) (cn[i] ^ key);
            i++;
        }
        return new String(cn).intern();
    }
}
