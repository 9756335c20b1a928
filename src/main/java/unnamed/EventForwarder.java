package unnamed;

import client.event.bus.listener.api.EventListener;

class EventForwarder extends EventListener<UpdateEvent> {
   final ListenerHost host;

   EventForwarder(ListenerHost host) {
      super();
      this.host = host;
   }

   @Override
   public void onEvent(UpdateEvent event) {
      Client.getInstance().config.registry.get(this.host, UpdateListener.class).onEvent(event);
   }
}
