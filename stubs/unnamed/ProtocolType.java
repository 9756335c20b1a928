package unnamed;

/**
 * Stand-in for the base game's packet direction: INBOUND packets go to the client (server to client), OUTBOUND
 * ones to the server. A client connection reads INBOUND packets (DEFAULT).
 */
public enum ProtocolType {
    INBOUND,
    OUTBOUND;

    public static final ProtocolType DEFAULT = INBOUND;
}
