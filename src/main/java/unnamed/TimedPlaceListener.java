package unnamed;

import client.event.bus.listener.api.EventListener;

class TimedPlaceListener extends EventListener<Rotation> {
   final ProgressOverlay overlay;

   TimedPlaceListener(ProgressOverlay overlay) {
      super();
      this.overlay = overlay;
   }

   @Override
   public void onEvent(Rotation event) {
      if (Clock.now() >= this.overlay.startTime + this.overlay.duration) {
         if (((EntityArmorStand)GameClient.getPlayer()).onGround) {
            GameClient.sendPacket(new PlayerPositionPacket(GameClient.getPlayer().posX, GameClient.getPlayer().boundingBox.minY - 1.0D, GameClient.getPlayer().posZ, false));
            this.overlay.startTime = Clock.now();
         }

      }
   }
}
