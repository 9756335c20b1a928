package unnamed;

import client.event.bus.listener.api.EventListener;

class VelocityScaler extends EventListener<ReusableVec3> {
   final EffectManager manager;

   VelocityScaler(EffectManager manager, Class eventType) {
      super(eventType);
      this.manager = manager;
   }

   @Override
   public void onEvent(ReusableVec3 vec) {
      vec.x *= this.manager.get(SpeedEffect.class, 2).multiplier;
      vec.z *= this.manager.get(SpeedEffect.class, 2).multiplier;
   }
}
