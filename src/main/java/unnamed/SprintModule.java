package unnamed;

/** No fall damage: while it is on, a fall longer than 2.9 blocks is sent as standing on the ground. */
public class SprintModule extends ListeningComponent {

    public SprintModule() {
        super("", "", 0, 0x55FFFF);
        listeners.add(new SprintHandler(this));
    }
}
