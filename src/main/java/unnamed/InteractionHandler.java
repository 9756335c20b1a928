package unnamed;

/** A module that, while on, keeps the no-slowdown module from releasing the item in use. Other files read only whether it is on. */
public class InteractionHandler extends ListeningComponent {

    public InteractionHandler() {
        super("", "", 0, 0xAAAAAA);
    }
}
