/*
 * On each Rotation event, lowers the owner's weight by 20 while the owner is disabled and its
 * weight is above zero, then removes itself from the client event bus once that no longer holds.
 * Weight can end below zero, so 10 becomes -10.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class HealthDecayListener extends EventHandler<Rotation>
{
    final ListeningComponent owner;

    HealthDecayListener(ListeningComponent owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event)
    {
        if (!this.owner.enabled && this.owner.weight > 0.0F)
        {
            this.owner.weight -= 20.0F;

            if (Config.flowFlag == 0)
            {
                return;
            }
        }

        Client.getInstance().eventBus.removeHandler(this);
    }
}
