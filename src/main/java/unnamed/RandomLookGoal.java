/*
 * Look goal that runs only while the raider has a customer, aiming the inherited target at what
 * getEntries returns.
 */
package unnamed;

public class RandomLookGoal extends WatchClosestTask {
    private final RaiderEntity mob;

    public RandomLookGoal( RaiderEntity raider ) {
        super( raider, PlayerEntity.class, 8.0F );
        mob = raider;
    }

    @Override
    public boolean canUse() {
        if ( mob.hasCustomer() ) {
            target = mob.getEntries();
            return true;
        } else {
            return false;
        }
    }
}
