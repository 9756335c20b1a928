package unnamed;

/**
 * Stand-in for the base game's client chat packet: a line the player typed, as the project's chat line to the server
 * (BoundedString, at most 100 characters), so the server's play handler takes it.
 */
public class ChatMessagePacket extends BoundedString {

    public ChatMessagePacket() {
    }

    public ChatMessagePacket(String message) {
        super(message);
    }

    public String getMessage() { return this.getValue(); }
}
