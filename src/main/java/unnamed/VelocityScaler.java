package unnamed;

import core.event.bus.api.types.EventHandler;

/**
 * Multiplies the x and z parts of each vector event by the value of the manager's child looked up
 * with SpeedEffect.class and 2, leaving y unchanged. A value of 1.5 turns an x of 0.2 into 0.3.
 */
class VelocityScaler extends EventHandler<ReusableVec3> {
   final EffectManager manager;

   VelocityScaler(EffectManager manager, Class eventType) {
      super(eventType);
      this.manager = manager;
   }

   @Override
   public void onEvent(ReusableVec3 vec) {
      vec.x *= this.manager.getChild(SpeedEffect.class, 2).value;
      vec.z *= this.manager.getChild(SpeedEffect.class, 2).value;
   }
}
