package unnamed;

/** A sneak module: while it is on, turning the packet-sneak module off does not stop sneaking. Other files read only whether it is on. */
public class SneakModule extends ListeningComponent {

    public SneakModule() {
        super("", "", 0, 0xAAAAAA);
    }
}
