package unnamed;

import core.event.bus.api.types.EventHandler;

class ProgressBoostHandler extends EventHandler<Rotation>
{
	final ListeningComponent this$0;
	
	ProgressBoostHandler(final ListeningComponent this$0) {
		super();
		this.this$0 = this$0;
	}

	@Override
	public void onEvent(Rotation event) {
		if (this.this$0.enabled && this.this$0.weight < 100.0F) {
			this.this$0.weight += 20.0F;

			if (Config.flag == 0) return;
		}

		Client.getInstance().eventBus.removeHandler(this);
	}
}
