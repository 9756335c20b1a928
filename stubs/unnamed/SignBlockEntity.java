package unnamed;

/** Stand-in for the base game's sign block entity: its four text lines. */
public class SignBlockEntity extends BlockEntity2 {
    public final ChatComponent[] lines = new ChatComponent[4];
    /** Where the results of the sign's click commands are written. */
    public final ScoreboardObjectives chatHandler = new ScoreboardObjectives();

    public ScoreboardObjectives getStats() { return this.chatHandler; }
}
