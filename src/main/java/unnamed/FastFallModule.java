package unnamed;

/** Fast fall: while it is on, a falling player (not in water, lava or flight) falls at its speed setting / 100. */
public class FastFallModule extends ListeningComponent {

    public FastFallModule() {
        super("", "", 0, 0x5555FF);
        // option 2 is the one PlayerMotionHandler reads; the two before it are read by no file
        children.add(new AimModule("", "", 0));
        children.add(new AimModule("", "", 0));
        children.add(new SpeedEffect("", "", 100.0D, 1, 1000));
        listeners.add(new PlayerMotionHandler(this));
    }
}
