package unnamed;

/** Anti spike: while it is on and its option 3 is set, the spiky block collides as a full cube (no contact). */
public class AntiSpikeModule extends ListeningComponent {

    public AntiSpikeModule() {
        super("", "", 0, 0x00AA00);
        // option 3 is the one CollisionBlock reads; the ones before it are read by no file
        for (int i = 0; i < 4; i++) {
            children.add(new AimModule("", "", 0));
        }
    }
}
