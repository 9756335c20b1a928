package unnamed;

public class SharedInstance extends core.event.bus.api.types.Event {
    private static final SharedInstance INSTANCE = new SharedInstance();
    public static SharedInstance getInstance() {
        return INSTANCE;
    }
}
