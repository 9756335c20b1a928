package unnamed;

import core.event.bus.api.types.EventHandler;

/**
 * On each Rotation event, acts once overlay.duration has passed since overlay.startTime and the
 * player is on the ground. It then sends a position packet at the player's x and z but one block
 * below the bottom of the bounding box, marked as not on ground.
 */
class TimedPlaceListener extends EventHandler<Rotation> {
   final ProgressOverlay overlay;

   TimedPlaceListener(ProgressOverlay overlay) {
      super();
      this.overlay = overlay;
   }

   @Override
   public void onEvent(Rotation event) {
      if (Clock.now() >= this.overlay.startTime + this.overlay.duration) {
         if (((ClientConfig)GameClient.getPlayer()).onGround) {
            GameClient.sendPacket(new PlayerPositionPacket(GameClient.getPlayer().posX, GameClient.getPlayer().getEntityBoundingBox().minY - 1.0D, GameClient.getPlayer().posZ, false));
            // Resetting startTime limits this to at most one packet per duration.
            this.overlay.startTime = Clock.now();
         }

      }
   }
}
