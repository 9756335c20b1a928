package unnamed;

/** Stand-in for the base game's sign block entity: its four text lines and the line being edited (-1: none). */
public class SignBlockEntity extends BlockEntity2 {
    public final ChatComponent[] signText = new ChatComponent[4];
    public int lineBeingEdited = -1;
    /** Where the results of the sign's click commands are written. */
    public final ScoreboardObjectives chatHandler = new ScoreboardObjectives();

    public ScoreboardObjectives getStats() { return this.chatHandler; }
}
