package unnamed;

// Stand-in for the base game's component resolver (fills selector and score parts for a sender); plain text
// parts resolve to a copy of themselves.
public class ComponentResolver {
    public static ChatComponent resolve(PlayerEntity sender, ChatComponent component, Entity3 viewer) {
        // Selector and score parts also come back as plain copies, and the sender and viewer are
        // ignored; the base game fills in selector and score parts for the sender.
        return component.duplicate();
    }
}
