/*
 * Handles Rotation events for one ListeningComponent: while the owner is enabled and its weight is
 * below 100, each event adds 20, so a weight starting at 0 reaches 100 after five events;
 * otherwise the handler removes itself from the client's event bus.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class ProgressBoostHandler extends EventHandler<Rotation>
{
	final ListeningComponent owner;
	
	ProgressBoostHandler(final ListeningComponent owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onEvent(Rotation event) {
		if (this.owner.enabled && this.owner.weight < 100.0F) {
			this.owner.weight += 20.0F;

			if (Config.flag == 0) return;
		}

		Client.getInstance().eventBus.removeHandler(this);
	}
}
