/*
 * Reuses one shared event: ofValue clears the cancelled flag, stores the value and returns that
 * same object, replacing the previous state.
 */
package unnamed;

public class ValueHolder3 extends core.event.bus.api.types.Event {
    public static ValueHolder3 ofValue(int value) {
        INSTANCE.setCancelled(false);
        INSTANCE.value = value;
        return INSTANCE;
    }

    private static final ValueHolder3 INSTANCE = new ValueHolder3();
    public int value;
}
