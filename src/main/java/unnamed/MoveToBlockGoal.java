/*
 * Goal that, while the mob has a revenge target or is burning, picks a random nearby spot and
 * walks there at a fixed speed. canUse looks up and stores the spot, start hands it to the
 * navigator, and the goal keeps running until navigation reports done.
 */
package unnamed;

public class MoveToBlockGoal extends Goal {
    private AbstractFollowingMob mob;
    protected double speed;
    private double targetX;
    private double targetY;
    private double targetZ;

    public MoveToBlockGoal( AbstractFollowingMob owner, double moveSpeed ) {
        mob = owner;
        speed = moveSpeed;
        setFlags( 1 );
    }

    @Override
    public boolean canUse() {
        if ( mob.getRevengeTarget() == null && !mob.isBurning() ) {
            return false;
        } else {
            SpawnPos freePositionNearThisEntity = PositionFinder.findRandomTarget( mob, 5, 4 );
            // With no spot found the goal does not start.
            if ( freePositionNearThisEntity == null ) {
                return false;
            } else {
                // The spot is kept in fields because start runs later and reads them from there.
                targetX = freePositionNearThisEntity.x;
                targetY = freePositionNearThisEntity.y;
                targetZ = freePositionNearThisEntity.z;
                return true;
            }
        }
    }

    @Override
    public void start() {
        mob.getNavigator().tryMoveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigator().isDone();
    }
}
