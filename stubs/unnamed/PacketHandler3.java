package unnamed;

/** Stand-in for the base game's packet handler interface: every handler hears why its connection closed. */
public interface PacketHandler3 {
    void onIgnored(ChatComponent reason);
}
