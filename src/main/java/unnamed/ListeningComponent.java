/*
 * A module that builds two handlers bound to itself when it is created; after the superclass's own
 * logic runs, it adds one to the shared event bus on enable and the other on disable.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

public class ListeningComponent extends AimModule {
	public float weight;
	public int level;
	private final EventHandler enableHandler;
	private final EventHandler disableHandler;
	public ListeningComponent(String label, String command, int keyCode, int level) {
		super(label, command, keyCode);
		this.level = level;
		this.enableHandler = new ProgressBoostHandler(this);
		this.disableHandler = new HealthDecayListener(this);
	}

	@Override
	public void onEnable() {
		super.onEnable();
		Client.getInstance().eventBus.addHandler(this.enableHandler);
	}

	@Override
	public void onDisable() {
		super.onDisable();
		Client.getInstance().eventBus.addHandler(this.disableHandler);
	}

	public String getLabel() {
		return label;
	}

}
