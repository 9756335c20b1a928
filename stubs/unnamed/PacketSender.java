package unnamed;

import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the base game's client play handler: the client's side of the connection to the server. The packets
 * the client sends wait in the send queue, in order, for the connection to write them.
 */
public class PacketSender implements PacketHandler3 {
    public final List<Packet2> sendQueue = new ArrayList<Packet2>();
    /** The player entities of the joined world that this handler knows. */
    public final List players = new ArrayList();
    public Game guiManager;
    public Game minecraft;
    public ClientConnection connection;

    public PacketSender() {
    }

    public PacketSender(Game game, ClientConnection connection) {
        this.guiManager = game;
        this.minecraft = game;
        this.connection = connection;
    }

    /**
     * The server's resource-pack offer: taken at once, declined, or asked about on a yes/no screen, by the saved
     * server's choice.
     */
    public void handleResourcePack(ResourcePackOffer offer) {
        ServerProfile server = this.minecraft.getCurrentServer();
        if (server != null && server.getStatus() == ProfileStatus.ENABLED) {
            this.connection.sendPacket(new StatusResponsePacket(offer.getHash(), ResponseStatus.ACCEPTED));
            Futures.addCallback(this.minecraft.getSaveManager().save(offer.getUrl(), offer.getHash()), new CallbackHandler(this, offer.getHash()));
        } else if (server != null && server.getStatus() == ProfileStatus.DISABLED) {
            this.connection.sendPacket(new StatusResponsePacket(offer.getHash(), ResponseStatus.DECLINED));
        } else {
            this.minecraft.addScheduledTask(Executors.callable(new PacketSendTask(this, offer.getHash(), offer.getUrl())));
        }
    }

    @Override
    public void onIgnored(ChatComponent reason) {
        this.minecraft.displayGuiScreen(null);
    }

    public ClientConnection getConnection() { return this.connection; }

    /** The tab-list rows of the players on the server, as its player-list packets report them. */
    private final List<PlayerEntry> playerInfos = new ArrayList<PlayerEntry>();

    public List<PlayerEntry> getPlayers() { return this.playerInfos; }

    /** The server's statistics: kept in the player's stat store, and a screen waiting for them shows them. */
    public void handleStatistics(StatPacket packet) {
        for (java.util.Map.Entry<Stat, Integer> entry : packet.stats.entrySet()) {
            this.minecraft.player.statWriter.onStatChanged(this.minecraft.player, entry.getKey(), entry.getValue());
        }
        if (this.minecraft.currentScreen instanceof ActionListener2) {
            ((ActionListener2) this.minecraft.currentScreen).dismiss();
        }
    }

    public void send(Packet2 packet) {
        this.sendQueue.add(packet);
    }
}
