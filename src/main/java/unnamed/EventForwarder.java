/*
 * Relays each RenderContext event to the UpdateListener component that the config registry holds
 * for the host module. The component is looked up again on every event.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class EventForwarder extends EventHandler<RenderContext> {
   final ThemedModule host;

   EventForwarder(ThemedModule host) {
      super();
      this.host = host;
   }

   @Override
   public void onEvent(RenderContext event) {
      Client.getInstance().config.registry.getComponentOfType(this.host, UpdateListener.class).onEvent(event);
   }
}
