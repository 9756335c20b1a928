package unnamed;

import a.a.a.a.a.a_2;

class ProgressBoostHandler extends a_2<Rotation>
{
	final ListeningComponent this$0;
	
	ProgressBoostHandler(final ListeningComponent this$0) {
		super();
		this.this$0 = this$0;
	}

	@Override
	public void a(Rotation event) {
		if (this.this$0.active && this.this$0.weight < 100.0F) {
			this.this$0.weight += 20.0F;

			if (Config.flag == 0) return;
		}

		Client.getInstance().eventBus.b(this);
	}
}
