package unnamed;

import java.net.InetAddress;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for the base game's connect thread: resolves the address, opens the connection, and starts the login with
 * the handshake and the session's name; a failure shows the error screen (unless the player cancelled meanwhile).
 */
public class ConnectThread extends Thread {
    private final ConnectScreen screen;
    private final String host;
    private final int port;

    public ConnectThread(ConnectScreen screen, String name, String host, int port) {
        super(name);
        this.screen = screen;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        if (this.screen.cancelled) {
            return;
        }
        Game game = this.screen.game;
        try {
            ClientConnection connection = ClientConnection.connectTcp(InetAddress.getByName(this.host), this.port);
            this.screen.connection = connection;
            connection.setPacketListener(new LoginListener(connection, game, this.screen.parentScreen));
            connection.sendPacket(new ConnectRequest(47, this.host, this.port, Component.LOGIN));
            connection.sendPacket(new LoginStart(new GameProfile(null, game.getSession().getUsername())));
        } catch (Exception e) {
            // Every failure, an unknown host included, shows e.toString() here; the base game
            // reports an unknown host with its own message.
            if (this.screen.cancelled) {
                return;
            }
            ConnectScreen.logger.error("Couldn't connect to server", e);
            game.addScheduledTask(() -> {
                game.displayGuiScreen(new ErrorScreen(I18n.format("connect.failed"), e.toString()));
                return null;
            });
        }
    }
}
