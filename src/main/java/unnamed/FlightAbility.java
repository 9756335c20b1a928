package unnamed;

/**
 * No slowdown: while it is on, using an item sends the release packet each tick (the player keeps its speed), and the
 * slowing block does not slow it. {@link #releasingItem} tells whether it released the item in use at the last tick.
 */
public class FlightAbility extends ListeningComponent {

    public boolean releasingItem;

    public FlightAbility() {
        super("", "", 0, 0xFFAA00);
        listeners.add(new StatusEventHandler(this));
    }
}
