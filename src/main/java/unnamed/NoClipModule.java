package unnamed;

/** No clip: while it is on, blocks do not push the client player out. Other files read only whether it is on. */
public class NoClipModule extends ListeningComponent {

    public NoClipModule() {
        super("", "", 0, 0xAAAAAA);
    }
}
