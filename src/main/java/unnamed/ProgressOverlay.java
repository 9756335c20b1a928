package unnamed;

/** While it is on, every {@link #duration} ms on the ground it sends a position packet one block below the player. */
public class ProgressOverlay extends ListeningComponent {

    public long startTime;
    public long duration = 1000L;

    public ProgressOverlay() {
        super("", "", 0, 0xFFFF55);
        listeners.add(new TimedPlaceListener(this));
    }

    @Override
    public void onEnable() {
        startTime = Clock.now();
        super.onEnable();
    }
}
