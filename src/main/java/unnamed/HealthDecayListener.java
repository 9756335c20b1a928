package unnamed;

import lib.event.bus.listener.api.EventListener;

class HealthDecayListener extends EventListener<Rotation>
{
    final ListeningComponent owner;

    HealthDecayListener(ListeningComponent app)
    {
        this.owner = app;
    }

    @Override
    public void onEvent(Rotation event)
    {
        if (!this.owner.stopped && this.owner.weight > 0.0F)
        {
            this.owner.weight -= 20.0F;

            if (Config.flowFlag == 0)
            {
                return;
            }
        }

        Client.getInstance().eventBus.unregister(this);
    }
}
