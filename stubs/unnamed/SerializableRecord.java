package unnamed;

/** Stand-in for the base game's pack metadata section: description and pack format. */
public class SerializableRecord implements Io {
    private final ChatComponent component;
    private final int value;

    public SerializableRecord(ChatComponent component, int value) {
        this.component = component;
        this.value = value;
    }

    public ChatComponent getComponent() { return component; }
    public int getValue() { return value; }
}
