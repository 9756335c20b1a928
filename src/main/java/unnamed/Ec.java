package unnamed;

/**
 * A module known only as the owner of an {@link EX} option: each use of that option moves its mode ({@link #counter})
 * on through 0..4, or keeps it at 0 while {@link #state} is active. No file shows what the mode does.
 */
public class Ec extends ListeningComponent {

    public int counter;
    public final State state = new State();

    public Ec() {
        super("", "", 0, 0x8888FF);
        children.add(new EX(this, "", "", 0));
    }

    /** Whether the mode is held at 0. */
    public static final class State {
        public boolean active;
    }
}
