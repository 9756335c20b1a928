package unnamed;

/** Stand-in for the base game's chat line: the HUD tick it was added on, its text and its id (0: none). */
public class ChatLine {
    private final int updateCounter;
    private final ChatComponent component;
    private final int lineId;

    public ChatLine(int updateCounter, ChatComponent component, int lineId) {
        this.updateCounter = updateCounter;
        this.component = component;
        this.lineId = lineId;
    }

    public ChatComponent getChatComponent() {
        return this.component;
    }

    public int getUpdatedCounter() {
        return this.updateCounter;
    }

    public int getChatLineId() {
        return this.lineId;
    }
}
