package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * Stand-in for the base game's multiplayer screen: the saved servers as rows (ServerListEntry) in a list; a row is
 * selected, moved up or down (to the end with shift), or joined (join button, double click, or its icon); add opens a
 * name and address screen whose server is added to the list and saved; direct connect asks for an address
 * (SignEditScreen) and joins it; back goes to the screen it came from.
 */
public class ServerSelectionScreen extends GuiScreen {
    private final GuiScreen parent;
    /**
     * This pinger is never ticked or cleared here; the base game's screen polls its pinger on
     * every update.
     */
    private final ServerPinger pinger = new ServerPinger();
    private final List<ServerListEntry> rows = new ArrayList<ServerListEntry>();
    private ServerListStore servers;
    private AbstractSlotGrid list;
    private int selected = -1;
    private String tooltip;
    private ServerProfile direct;

    public ServerSelectionScreen(GuiScreen parent) {
        this.parent = parent;
    }

    public ServerListStore getServerList() { return this.servers; }

    public ServerPinger getPinger() { return this.pinger; }

    public int getSelectedIndex() { return this.selected; }

    public List<ServerListEntry> getRows() { return this.rows; }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        if (this.servers == null) {
            this.servers = new ServerListStore(this.mc);
        }
        // Only saved servers become rows, unlike the base game's screen, which also lists servers
        // found on the local network.
        this.rows.clear();
        for (int i = 0; i < this.servers.size(); i++) {
            this.rows.add(new ServerListEntry(this, this.servers.get(i)));
        }
        this.list = new AbstractSlotGrid(this.mc, this.width, this.height, 32, this.height - 64, 36) {
            public ListEntry getSlot(int slot) { return rows.get(slot); }
            protected int getSlotCount() { return rows.size(); }
            protected boolean isSelected(int index) { return index == selected; }
        };
        // Only select, direct connect, add and cancel are made; the base game's screen also has
        // edit, delete and refresh buttons.
        this.buttonList.add(new Button(1, this.width / 2 - 154, this.height - 52, 100, 20, I18n.format("selectServer.select")));
        this.buttonList.add(new Button(4, this.width / 2 - 50, this.height - 52, 100, 20, I18n.format("selectServer.direct")));
        this.buttonList.add(new Button(3, this.width / 2 + 4 + 50, this.height - 52, 100, 20, I18n.format("selectServer.add")));
        this.buttonList.add(new Button(0, this.width / 2 + 4 + 76, this.height - 28, 75, 20, I18n.format("gui.cancel")));
        this.setSelectedIndex(this.selected);
    }

    public void setSelectedIndex(int index) {
        this.selected = index;
        ((Button) this.buttonList.get(0)).enabled = index >= 0 && index < this.rows.size();
    }

    public void setTooltip(String text) {
        this.tooltip = text;
    }

    /** Joins the selected server. */
    public void refresh() {
        if (this.selected >= 0 && this.selected < this.rows.size()) {
            this.mc.displayGuiScreen(new ConnectScreen(this, this.mc, this.rows.get(this.selected).getServerData()));
        }
    }

    public boolean canJoin(ServerListEntry row, int index) { return index > 0; }

    public boolean canEdit(ServerListEntry row, int index) { return index < this.rows.size() - 1; }

    /** Moves the row up (with shift, to the top). */
    public void join(ServerListEntry row, int index, boolean shift) {
        int to = shift ? 0 : index - 1;
        for (int i = index; i > to; i--) {
            this.servers.swap(i, i - 1);
        }
        this.selected = to;
        this.initGui();
    }

    /** Moves the row down (with shift, to the bottom). */
    public void edit(ServerListEntry row, int index, boolean shift) {
        int to = shift ? this.rows.size() - 1 : index + 1;
        for (int i = index; i < to; i++) {
            this.servers.swap(i, i + 1);
        }
        this.selected = to;
        this.initGui();
    }

    @Override
    public void initButtons() {
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 1) {
            this.refresh();
        } else if (button.id == 3) {
            this.mc.displayGuiScreen(new AddServer(this));
        } else if (button.id == 4) {
            this.direct = new ServerProfile(I18n.format("selectServer.defaultName"), "");
            this.mc.displayGuiScreen(new SignEditScreen(this, this.direct));
        } else if (button.id == 0) {
            this.mc.displayGuiScreen(this.parent);
        }
    }

    /** The direct-connect screen's answer: join the typed address, or back to the list. */
    @Override
    public void confirmClicked(boolean result, int id) {
        this.mc.displayGuiScreen(result ? new ConnectScreen(this, this.mc, this.direct) : this);
    }

    /**
     * Only the mouse drives the list, because no key handling is overridden; in the base game's
     * screen the arrow keys move the selection and Enter joins.
     */
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        this.list.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void handleMouseInput() throws IOException {
        super.handleMouseInput();
        this.list.handleMouseInput();
    }

    @Override
    public void onGuiClosed() throws IOException {
        // Only key repeat is turned off here; the base game's screen also clears its pinger's
        // pending connections and stops LAN discovery.
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.tooltip = null;
        this.drawDefaultBackground();
        this.list.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, I18n.format("multiplayer.title"), this.width / 2, 20, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
        if (this.tooltip != null) {
            this.drawTooltip(this.tooltip, mouseX, mouseY);
        }
    }

    /** The add-server screen: a name and an address; done adds the server to the list and saves it. */
    public static class AddServer extends GuiScreen {
        private final ServerSelectionScreen owner;
        GuiTextField nameField;
        GuiTextField addressField;

        AddServer(ServerSelectionScreen owner) {
            this.owner = owner;
        }

        @Override
        public void initGui() {
            this.nameField = new GuiTextField(0, this.fontRenderer, this.width / 2 - 100, 66, 200, 20);
            this.nameField.setFocused(true);
            this.addressField = new GuiTextField(1, this.fontRenderer, this.width / 2 - 100, 106, 200, 20);
            this.buttonList.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + 18, 200, 20, I18n.format("addServer.add")));
            this.buttonList.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + 18, 200, 20, I18n.format("gui.cancel")));
        }

        @Override
        protected void keyTyped(char typedChar, int keyCode) throws IOException {
            this.nameField.textboxKeyTyped(typedChar, keyCode);
            this.addressField.textboxKeyTyped(typedChar, keyCode);
            super.keyTyped(typedChar, keyCode);
        }

        @Override
        protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
            super.mouseClicked(mouseX, mouseY, mouseButton);
            this.nameField.mouseClicked(mouseX, mouseY, mouseButton);
            this.addressField.mouseClicked(mouseX, mouseY, mouseButton);
        }

        @Override
        protected void actionPerformed(Button button) throws IOException {
            // A server is added even when its name or address is empty; the base game's add screen
            // keeps done disabled until both fields are filled.
            if (button.id == 0) {
                this.owner.servers.add(new ServerProfile(this.nameField.getText(), this.addressField.getText()));
                this.owner.servers.save();
                this.owner.selected = this.owner.servers.size() - 1;
            }
            this.mc.displayGuiScreen(this.owner);
        }

        @Override
        public void drawScreen(int mouseX, int mouseY, float partialTicks) {
            this.drawDefaultBackground();
            this.nameField.drawTextBox();
            this.addressField.drawTextBox();
            super.drawScreen(mouseX, mouseY, partialTicks);
        }
    }
}
