/*
 * Shows the saves listed by the client's world storage in sorted order, and turns button presses
 * into launching a save, opening settings or edit screens, or asking for confirmation before
 * deleteWorld is called. init loads the list and labels, then builds a SaveListSlots view and the
 * buttons. actionPerformed dispatches on button id and reads the package-visible selectedIndex as
 * it stands. Each reload resets selectedIndex to -1. A ConfirmScreen built by createConnection
 * reports back through confirmClicked, and pendingConnect links that callback to the request this
 * screen made.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerSelectScreen extends GuiScreen implements ConfirmCallback {
    private static final String extraString = decrypt("");
    private static final String strings[] = new String[] { decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("") };
    private static final Logger logger = LogManager.getLogger();
    final DateFormat dateFormat = new SimpleDateFormat();
    protected GuiScreen parentScreen;
    /**
     * Placeholder title; init replaces it with a translated string.
     */
    protected String title = strings[11];
    private boolean connecting;
    int selectedIndex;
    /**
     * Raw list whose elements are cast to FileEntry whenever they are read.
     */
    List servers;
    private SaveListSlots serverList;
    String serverLabel;
    String cancelLabel;
    /**
     * Indexed by InteractionMode id, so those ids must lie in 0..3 or init throws.
     */
    String[] buttonLabels = new String[4];
    /**
     * Set when a confirmation screen is opened; confirmClicked acts only while it is set.
     */
    private boolean pendingConnect;
    Button editButton;
    Button addButton;
    Button moveUpButton;
    Button moveDownButton;

    // Undoes the repeating five-key XOR applied to the stored strings.
    private static String decrypt(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ServerSelectScreen(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void init() {
        this.title = I18n.translate(strings[15]);

        try {
            // If loading fails, the error screen is shown and init returns before any labels, list
            // view or buttons are created.
            this.loadServers();
        } catch (SaveException e) {
            ServerSelectScreen.logger.error(strings[20], e);
            this.client.displayScreen(new ErrorScreen(strings[18], e.getMessage()));
            return;
        }

        this.serverLabel = I18n.translate(strings[0]);
        this.cancelLabel = I18n.translate(strings[16]);
        this.buttonLabels[InteractionMode.SURVIVAL.getId()] = I18n.translate(strings[14]);
        this.buttonLabels[InteractionMode.CREATIVE.getId()] = I18n.translate(strings[17]);
        this.buttonLabels[InteractionMode.ADVENTURE.getId()] = I18n.translate(strings[19]);
        this.buttonLabels[InteractionMode.SPECTATOR.getId()] = I18n.translate(strings[13]);
        this.serverList = new SaveListSlots(this, this.client);
        this.serverList.setScrollKeys(4, 5);
        this.initButtons();
    }

    @Override
    public void handleMouseInput() throws IOException {
        super.handleMouseInput();
        this.serverList.handleMouseInput();
    }

    private void loadServers() throws SaveException {
        this.servers = this.client.getWorldStorage().listSaves();
        // Sorting uses FileEntry's own ordering, so every element must be Comparable.
        // selectedIndex goes back to -1 because an old index could now point at a different entry.
        Collections.sort(this.servers);
        this.selectedIndex = -1;
    }

    protected String getServerName(int index) {
        // An index outside the list, including -1, makes get throw.
        return ((FileEntry) this.servers.get(index)).getName();
    }

    protected String getServerDisplayName(int index) {
        // If the path is null or empty, the name becomes the translated label plus a 1-based
        // position. For example, index 0 gives the label followed by " 1".
        String name = ((FileEntry) this.servers.get(index)).getPath();
        if (StringUtils.isEmpty(name)) {
            name = I18n.translate(strings[0]) + " " + (index + 1);
        }

        return name;
    }

    public void initButtons() {
        // The top row holds two 150-wide buttons 52 pixels above the bottom. The bottom row holds
        // four 72-wide buttons 28 pixels above it, all placed relative to the horizontal centre.
        this.buttons.add(this.addButton = new Button(1, this.width / 2 - 154, this.height - 52, 150, 20, I18n.translate(strings[8])));
        this.buttons.add(new Button(3, this.width / 2 + 4, this.height - 52, 150, 20, I18n.translate(strings[10])));
        this.buttons.add(this.moveUpButton = new Button(6, this.width / 2 - 154, this.height - 28, 72, 20, I18n.translate(strings[7])));
        this.buttons.add(this.editButton = new Button(2, this.width / 2 - 76, this.height - 28, 72, 20, I18n.translate(strings[6])));
        this.buttons.add(this.moveDownButton = new Button(7, this.width / 2 + 4, this.height - 28, 72, 20, I18n.translate(strings[9])));
        this.buttons.add(new Button(0, this.width / 2 + 82, this.height - 28, 72, 20, I18n.translate(strings[2])));
        // actionPerformed ignores disabled buttons, so until these four are enabled only ids 3 and
        // 0 respond.
        this.addButton.enabled = false;
        this.editButton.enabled = false;
        this.moveUpButton.enabled = false;
        this.moveDownButton.enabled = false;
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.enabled) {
            // Id 2 does not act at once: it opens a confirmation for the selected entry, and only
            // confirmClicked acts on the answer.
            if (button.id == 2) {
                String displayName = this.getServerDisplayName(this.selectedIndex);
                if (displayName != null) {
                    this.pendingConnect = true;
                    ConfirmScreen confirmScreen = createConnection(this, displayName, this.selectedIndex);
                    this.client.displayScreen(confirmScreen);
                }
            } else if (button.id == 1) {
                // Id 1 launches the selected save through selectServer.
                this.selectServer(this.selectedIndex);
            } else if (button.id == 3) {
                this.client.displayScreen(new Settings(this));
            } else if (button.id == 6) {
                this.client.displayScreen(new EditScreen(this, this.getServerName(this.selectedIndex)));
            } else if (button.id == 0) {
                this.client.displayScreen(this.parentScreen);
            } else if (button.id == 7) {
                Settings settings = new Settings(this);
                // The storage is opened just to read its LevelInfo and is closed before the
                // settings screen is shown.
                PlayerDataFile storage = this.client.getWorldStorage().openWorld(this.getServerName(this.selectedIndex), false);
                LevelInfo levelInfo = storage.getLevelInfo();
                storage.close();
                settings.load(levelInfo);
                this.client.displayScreen(settings);
            } else {
                // Any other id is passed to the list view.
                this.serverList.handleKeyEvent(button);
            }
        }
    }

    public void selectServer(int index) {
        // The current screen is cleared even when a launch is already under way.
        this.client.displayScreen((GuiScreen) null);
        // connecting is never reset here, so only the first call can launch a save. Later calls
        // only clear the screen.
        if (!this.connecting) {
            this.connecting = true;
            String name = this.getServerName(index);
            if (name == null) {
                name = strings[12] + index;
            }

            String displayName = this.getServerDisplayName(index);
            if (displayName == null) {
                displayName = strings[12] + index;
            }

            // A save is launched only if its directory exists; otherwise the screen is simply left
            // cleared.
            if (this.client.getWorldStorage().hasSaveDirectory(name)) {
                this.client.launchWorld(name, displayName, (LoadCallback) null);
            }

        }
    }

    @Override
    public void confirmClicked(boolean confirmed, int index) {
        // Callbacks that this screen did not request are ignored, and the flag is cleared so each
        // request is handled once.
        if (this.pendingConnect) {
            this.pendingConnect = false;
            if (confirmed) {
                WorldStorage storage = this.client.getWorldStorage();
                storage.clearCache();
                storage.deleteWorld(this.getServerName(index));

                try {
                    // Reloading drops the removed entry and resets the selection. If the reload
                    // fails, it is only logged and the old list stays in place.
                    this.loadServers();
                } catch (SaveException e) {
                    logger.error(strings[20], e);
                }
            }

            // This screen is shown again whether the user confirmed or cancelled.
            this.client.displayScreen(this);
        }

    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.serverList.drawScreen(mouseX, mouseY, partialTicks);
        // The list is drawn first, then the title in colour 0xFFFFFF, and super draws the buttons
        // on top.
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 20, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * The returned dialog hands index back to callback.confirmClicked. The message joins the name,
     * a separator and a translated line.
     */
    public static ConfirmScreen createConnection(ConfirmCallback callback, String name, int index) {
        String heading = I18n.translate(strings[4]);
        String message = "" + name + strings[3] + I18n.translate(strings[5]);
        String confirmText = I18n.translate(strings[1]);
        String cancelText = I18n.translate(strings[2]);
        return new ConfirmScreen(callback, heading, message, confirmText, cancelText, index);
    }
}
