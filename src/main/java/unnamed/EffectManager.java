package unnamed;

/** Speed: while it is on, each move of the client player is scaled on x and z by its option 2. */
public class EffectManager extends ListeningComponent {

    public EffectManager() {
        super("", "", 0, 0xFF5555);
        // option 2 is the one VelocityScaler reads; the two before it are read by no file
        children.add(new AimModule("", "", 0));
        children.add(new AimModule("", "", 0));
        children.add(new SpeedEffect("", "", 1.5D, 1, 10));
        listeners.add(new VelocityScaler(this, ReusableVec3.class));
    }
}
