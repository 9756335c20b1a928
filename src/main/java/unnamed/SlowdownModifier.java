/*
 * On collision, cuts an entity's horizontal motion to 40 percent, unless the FlightAbility module
 * is enabled.
 */
package unnamed;

public class SlowdownModifier extends SlowBlock{

    @Override
    public void onEntityCollision(World2 worldIn, BlockPos pos, StateHolder state, Entity3 entityIn) {
        if(Client.getInstance().modules.get(FlightAbility.class).enabled) return;
        entityIn.motionX *= 0.4D;
        entityIn.motionZ *= 0.4D;
    }
}
