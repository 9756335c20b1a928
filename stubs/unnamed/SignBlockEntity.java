package unnamed;

/** Stand-in for the base game's sign block entity: its four text lines. */
public class SignBlockEntity extends BlockEntity2 {
    public final ChatComponent[] lines = new ChatComponent[4];
}
