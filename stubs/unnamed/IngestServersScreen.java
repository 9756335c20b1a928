package unnamed;

import java.io.IOException;

import tv.twitch.broadcast.IngestServer;

/** Stand-in for the base game's ingest-server screen: the streaming service's servers, and a done button back. */
public class IngestServersScreen extends GuiScreen {
    private final GuiScreen parent;

    public IngestServersScreen(GuiScreen parent) {
        this.parent = parent;
    }

    @Override
    public void initGui() {
        // Only the done button, while the base game's screen also has a button that starts and
        // stops a speed test of the servers.
        this.buttonList.add(new Button(1, this.width / 2 - 155, this.height - 24, 150, 20, I18n.format("gui.done")));
    }

    @Override
    protected void actionPerformed(Button button) throws IOException {
        if (button.id == 1) {
            this.mc.displayGuiScreen(this.parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        int y = 32;
        for (IngestServer server : this.mc.getBroadcastService().getIngestServers()) {
            this.drawString(this.fontRenderer, server.serverName, this.width / 2 - 100, y, 16777215);
            y += 12;
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
