/*
 * Handles a client's opening handshake by switching the connection to the requested login or
 * status state and installing the matching packet listener. Login requests whose protocol version
 * is not 47 are sent a disconnect reason and closed.
 */
package unnamed;

public class CommandDispatcher implements HandshakeListener {
    private final  GameServer game;
    private final  ClientConnection connection;

    public CommandDispatcher(GameServer game, ClientConnection connection) {
        this.game = game;
        this.connection = connection;
    }
    @Override
    public void handle(ConnectRequest event) {
		// Read once per call, so every return check below uses this one value.
		int flag = Config.flag;
        switch (event.getRequestedState()) {
            case LOGIN:
                // The state is set to LOGIN before the version checks, so any disconnect below is
                // sent while in the login state.
                connection.setState(Component.LOGIN);
                // A version above 47 is rejected in two steps: a DisconnectPacket carrying the
                // reason goes out first, then the connection is closed with that same reason.
                if (event.getProtocolVersion() > 47) {
                    RefNode reason = new RefNode(encodedTexts[1]);
                    connection.sendPacket(new DisconnectPacket(reason));
                    connection.disconnect(reason);
                    if (flag == 0) return;
                }
                // A version below 47 gets the same rejection with a different reason, so when flag
                // is 0 only version 47 reaches the login handler.
                if (event.getProtocolVersion() < 47) {
                    RefNode reason = new RefNode(encodedTexts[0]);
                    connection.sendPacket(new DisconnectPacket(reason));
                    connection.disconnect(reason);
                    if (flag == 0) return;
                }
                connection.setPacketListener(new ClientLoginHandler(game, connection));
                if (flag == 0) return;
                // with the flag set control falls through to the next cases
            case STATUS:
                connection.setState(Component.STATUS);
                connection.setPacketListener(new PacketForwarder(game, connection));
                if (flag == 0) return;
            default:
                // Any requested state other than LOGIN or STATUS ends here, with that state
                // appended to the message.
                throw new UnsupportedOperationException(encodedTexts[2] + event.getRequestedState());
        }
    }

    @Override
    public void onIgnored(ChatComponent chat) {
    }

    /**
     * Index 0 is the reason for a version that is too low, 1 for one that is too high, and 2 the
     * prefix for an unsupported state.
     */
    private static final String[] encodedTexts;
    private static final String encodedText;

    static {
        String[] texts = new String[3];

        texts[2] = "".intern();
        texts[1] = "".intern();
        texts[0] = "".intern();
        encodedTexts = texts;
        encodedText = "".intern();
    }
}
