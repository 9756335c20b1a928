/*
 * While the player falls more than 0.1 and is not in water, lava or flight, sets vertical speed
 * down to a SpeedEffect value over 100; e.g. 150 gives motionY -1.5.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class PlayerMotionHandler extends EventHandler<Rotation> {
    final FastFallModule owner;

    PlayerMotionHandler(FastFallModule owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Rotation event) {
        if (GameClient.getPlayer().fallDistance > 0.1f && !GameClient.getPlayer().isInWater() && !GameClient.getPlayer().abilities.flying && !GameClient.getPlayer().isInLava()) {
            GameClient.getPlayer().motionY = -owner.getChild(SpeedEffect.class, 2).value / 100.0D;
        }
    }
}
