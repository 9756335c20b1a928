package unnamed;

import client.event.bus.api.core.Listener;

class PlayerMotionHandler extends Listener<Rotation> {
    final FastFallModule owner;

    PlayerMotionHandler(FastFallModule owner) {
        this.owner = owner;
    }

    @Override
    public void handleEvent(Rotation event) {
        if (GameClient.getPlayer().fallDistance > 0.1f && !GameClient.getPlayer().isInWater() && !GameClient.getPlayer().capabilities.flying && !GameClient.getPlayer().isInLava()) {
            GameClient.getPlayer().motionY = -owner.getSetting(SpeedEffect.class, 2).value / 100.0D;
        }
    }
}
