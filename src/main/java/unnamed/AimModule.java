package unnamed;

import core.event.bus.api.types.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A toggleable task: a module, or a boolean option of one. Its action toggles it; while it is on, its
 * {@link #listeners} are on the event bus.
 */
public class AimModule extends Task {

    public boolean enabled;
    public final String label;
    public final List<EventHandler> listeners = new ArrayList<>();
    public final KeyNames keyBindings = new KeyNames();
    protected final Game client = Game.getInstance();

    public AimModule(String name, String usage, int keyCode) {
        super(name, usage, keyCode);
        this.label = name;
    }

    @Override
    public void sendUsage() {
        setEnabled(!enabled);
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public void onEnable() {
        for (EventHandler listener : listeners) {
            Client.getInstance().eventBus.addHandler(listener);
        }
    }

    public void onDisable() {
        for (EventHandler listener : listeners) {
            Client.getInstance().eventBus.removeHandler(listener);
        }
    }

    /** Key names a module asks the game to show. */
    public static final class KeyNames {
        public final List<String> names = new ArrayList<>();

        public void register(String name) {
            names.add(name);
        }
    }
}
