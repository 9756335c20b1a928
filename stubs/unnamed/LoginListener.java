package unnamed;

/**
 * Stand-in for the base game's client side of login: answers what the server sends while logging in. Offline there is
 * no session to answer a key request with, so that ends the login; a refusal or a lost connection shows the reason.
 * After login the connection goes to the play handler given (the start's, whose world is made already); without one
 * it stays here, as no world is made for another server in this build.
 */
public class LoginListener implements GameNetHandler {
    private final ClientConnection connection;
    private final Game game;
    private final GuiScreen previous;
    private boolean loggedIn;
    private PacketSender playHandler;

    public LoginListener(ClientConnection connection, Game game, GuiScreen previous) {
        this.connection = connection;
        this.game = game;
        this.previous = previous;
    }

    public LoginListener(ClientConnection connection, Game game, PacketSender playHandler) {
        this(connection, game, (GuiScreen) null);
        this.playHandler = playHandler;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void handleEncryptionRequest(EncryptionRequest request) {
        this.connection.disconnect(new RefNode("disconnect.loginFailedInfo.invalidSession"));
    }

    public void handleLoginSuccess(LoginSuccess success) {
        this.loggedIn = true;
        this.connection.setState(Component.PLAY);
        if (this.playHandler != null) {
            this.connection.setPacketListener(this.playHandler);
        }
    }

    public void handleDisconnect(DisconnectPacket packet) {
        this.connection.disconnect(packet.getReason());
    }

    public void handleServerCheck(ServerCheck packet) {
    }

    public void onIgnored(ChatComponent reason) {
        this.game.addScheduledTask(() -> {
            this.game.displayGuiScreen(new ErrorScreen(I18n.format("connect.failed"), reason.getFormattedText()));
            return null;
        });
    }
}
