package unnamed;

/** Free cam: while it is on, blocks do not push the client player out. Other files read only whether it is on. */
public class FreeCamModule extends ListeningComponent {

    public FreeCamModule() {
        super("", "", 0, 0xAAAAAA);
    }
}
