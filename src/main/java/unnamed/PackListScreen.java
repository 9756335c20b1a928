/*
 * Screen that shows two pack lists side by side and writes the right-hand selection back to the
 * pack repository and the game settings. initGui rebuilds both entry lists and both widgets from
 * the repository each time it runs. The public methods expose the two lists and set the changed
 * flag. Button 2 opens the pack folder by trying an OS command, then a reflective call, then
 * Sys.openURL. Button 1 saves and reloads only if markChanged was called, then returns to parent.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.Sys;

public class PackListScreen extends GuiScreen {
    private static final Logger logger = LogManager.getLogger();

    private GuiScreen parent;
    private List availableEntries;
    private List selectedEntries;

    private ListWidget availableList;
    private SelectedListWidget selectedList;

    private boolean changed = false;

    /**
     * Thirteen constants decoded once when the class loads; the indices used below pick out
     * translation keys, log messages, command parts and reflective names.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("")
    };

    /**
     * 对内嵌的字符串常量进行异或解码
     */
    private static String decode(String s) {
        // XORs each char with a key chosen by its index modulo 5 and interns the result; applying
        // it twice returns the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public PackListScreen(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void initGui() {
        this.buttonList.add(new GuiSlider(2, this.width / 2 - 154, this.height - 48, I18n.format(strings[11])));
        this.buttonList.add(new GuiSlider(1, this.width / 2 + 4, this.height - 48, I18n.format(strings[12])));
        this.availableEntries = Lists.newArrayList();
        this.selectedEntries = Lists.newArrayList();
        PackRepository repo = this.game.getPackRepository();
        repo.refresh();
        ArrayList<PackInfo> available = Lists.newArrayList(repo.getAvailablePacks());
        // Selected packs are dropped from the available side, so each pack shows in only one list.
        available.removeAll(repo.getSelectedPacks());
        Iterator<PackInfo> iterator;
        for (iterator = available.iterator(); iterator.hasNext(); ) {
            PackInfo info = iterator.next();
            this.availableEntries.add(new PackEntry(this, info));
        }
        // Selected packs are shown in reverse repository order, and actionPerformed reverses them
        // back before saving.
        for (iterator = Lists.reverse(repo.getSelectedPacks()).iterator(); iterator.hasNext(); ) {
            PackInfo info = iterator.next();
            this.selectedEntries.add(new PackEntry(this, info));
        }
        // The spacer always ends the selected list; saving skips it because only PackEntry items
        // are collected.
        this.selectedEntries.add(new SpacerEntry(this));
        this.availableList = new ListWidget(this.game, 200, this.height, this.availableEntries);
        // Each list is 200 wide and sits 4 pixels from the centre; a width of 480 gives left edges
        // of 36 and 244.
        this.availableList.setLeft(this.width / 2 - 4 - 200);
        this.availableList.setMargins(7, 8);
        this.selectedList = new SelectedListWidget(this.game, 200, this.height, this.selectedEntries);
        this.selectedList.setLeft(this.width / 2 + 4);
        this.selectedList.setMargins(7, 8);
    }

    @Override
    public void onGuiClosed() throws IOException {
        super.onGuiClosed();
        // Freed on close; initGui makes new widgets if the screen is shown again.
        this.selectedList.free();
        this.availableList.free();
    }

    public boolean isSelected(MovableListEntry entry) {
        return this.selectedEntries.contains(entry);
    }

    public List getListFor(MovableListEntry entry) {
        // Any entry not in the selected list, including one in neither list, maps to
        // availableEntries.
        return this.isSelected(entry) ? this.selectedEntries : this.availableEntries;
    }

    public List getAvailableEntries() {
        return this.availableEntries;
    }

    public List getSelectedEntries() {
        return this.selectedEntries;
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.enabled) {
            if (button.id == 2) {
                File folder = this.game.getPackRepository().getPackDir();
                String path = folder.getAbsolutePath();
                // flag is set only when the reflective attempt throws, and it triggers the final
                // Sys.openURL fallback.
                boolean flag = false;
                if (Util.getOSType() == OperatingSystem.WINDOWS) {
                    try {
                        logger.info(path);
                        // On Windows, exec gets an array that ends in the path; success returns,
                        // and an IOException is logged and falls through to the reflective
                        // attempt.
                        Runtime.getRuntime().exec(new String[]{strings[0], path});
                        return;
                    } catch (IOException e) {
                        logger.error(strings[6], e);
                    }
                } else if (Util.getOSType() == OperatingSystem.OSX) {
                    // On OSX the path is formatted into a single command line.
                    String arg = String.format(strings[7], path);
                    try {
                        Runtime.getRuntime().exec(arg);
                        return;
                    } catch (IOException e) {
                        logger.error(strings[6], e);
                    }
                }
                try {
                    // Loads a class by name, calls a static no-argument method to get an instance,
                    // then passes the folder URI to a one-argument method on it; any Throwable
                    // sets flag.
                    Class c = Class.forName(strings[2]);
                    Object o = c.getMethod(strings[5]).invoke(null);
                    c.getMethod(strings[3], URI.class).invoke(o, folder.toURI());
                } catch (Throwable e) {
                    logger.error(strings[1], e);
                    flag = true;
                }
                if (flag) {
                    logger.info(strings[4]);
                    // Last resort: a constant prefix joined with the raw absolute path.
                    Sys.openURL(strings[8] + path);
                }
            } else if (button.id == 1) {
                // Without markChanged nothing is saved or reloaded, but the screen still returns
                // to parent.
                if (this.changed) {
                    ArrayList<PackInfo> packs = Lists.newArrayList();
                    Iterator iterator;
                    for (iterator = this.selectedEntries.iterator(); iterator.hasNext(); ) {
                        MovableListEntry entry = (MovableListEntry) iterator.next();
                        if (entry instanceof PackEntry) {
                            packs.add(((PackEntry) entry).getState());
                        }
                    }
                    Collections.reverse(packs);
                    this.game.getPackRepository().setSelectedPacks(packs);
                    // The saved names are rebuilt from scratch in repository order and written by
                    // saveOptions, and then the resources reload.
                    this.game.gameSettings.selectedPackNames.clear();
                    for (iterator = packs.iterator(); iterator.hasNext(); ) {
                        PackInfo info = (PackInfo) iterator.next();
                        this.game.gameSettings.selectedPackNames.add(info.getName());
                    }
                    this.game.gameSettings.saveOptions();
                    this.game.reloadResources();
                }
                this.game.displayGuiScreen(this.parent);
            }
        }
    }

    @Override
    protected void mouseClicked(int i, int j, int k) throws IOException {
        super.mouseClicked(i, j, k);
        this.availableList.mouseClicked(i, j, k);
        this.selectedList.mouseClicked(i, j, k);
    }

    @Override
    protected void mouseReleased(int i, int j, int k) {
        super.mouseReleased(i, j, k);
    }

    @Override
    public void drawScreen(int i, int j, float f) {
        // The lists draw over the background, then a white (0xFFFFFF) title at y 16 and a grey
        // (0x808080) line near the bottom, with super drawn last.
        this.drawBackground(0);
        this.availableList.drawScreen(i, j, f);
        this.selectedList.drawScreen(i, j, f);
        this.drawCenteredString(this.fontRenderer, I18n.format(strings[10]), this.width / 2, 16, 16777215);
        this.drawCenteredString(this.fontRenderer, I18n.format(strings[9]), this.width / 2 - 77, this.height - 26, 8421504);
        super.drawScreen(i, j, f);
    }

    /**
     * Never reset here, and initGui does not clear it either.
     */
    public void markChanged() {
        this.changed = true;
    }
}
