/*
 * Movement goal for a RaiderEntity with negative growing age: now and then it seeks the nearest
 * other such raider that is not already playing and follows it, or wanders to a random nearby spot
 * if none is found. shouldExecute picks the target and leaves it in the field. startExecuting
 * marks the entity as playing when there is a target and arms a 1000-tick timer, updateTask counts
 * the timer down and steers, and resetTask clears both the flag and the target. Mutex bit 1 is set
 * in the constructor.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Goal that, while the entity's age is negative, makes it follow the nearest
 * raider of negative age that is not a captain, or else walk to a random position.
 */
public class GoToNearestTargetGoal extends Goal {
    private RaiderEntity entity;
    private LivingEntity target;
    private double speed;
    private int timer;
    private static final String GOAL_TAG = "".intern();

    public GoToNearestTargetGoal(RaiderEntity entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        int flowFlag = Config.flowFlag;
        if (entity.getGrowingAge() >= 0) {
            return false;
        } else if (entity.getRandom().nextInt(400) != 0) {
            return false;
        } else {
            // The search box is the entity's bounds grown by 6 horizontally and 3 vertically.
            List raiders = entity.world.getEntitiesWithin(RaiderEntity.class, entity.getBoundingBox().expand(6.0D, 3.0D, 6.0D));
            double minDist = Double.MAX_VALUE;
            Iterator iterator = raiders.iterator();
            LivingEntity helper;
            while (true) {
                if (iterator.hasNext()) {
                    RaiderEntity raider = (RaiderEntity) iterator.next();
                    helper = raider;
                    if (flowFlag != 0) {
                        break;
                    }

                    // Skips the entity itself, raiders already playing and raiders whose age is
                    // not negative.
                    if (helper != entity && !raider.isPlaying() && raider.getGrowingAge() < 0) {
                        double distance = raider.getDistanceSqToEntity(entity);
                        // Because of <=, a later raider at equal distance replaces an earlier one.
                        if (distance <= minDist) {
                            minDist = distance;
                            target = raider;
                        }
                    }

                    if (flowFlag == 0) {
                        continue;
                    }
                }
                helper = target;
                break;
            }

            // The random position is only probed here; updateTask asks for a fresh one when it
            // needs it.
            if (helper == null && PositionFinder.findRandomTarget(entity, 16, 3) == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean continueExecuting() {
        // Keeps running until the 1000 ticks set in startExecuting are used up.
        return this.timer > 0;
    }

    @Override
    public void startExecuting() {
        if (this.target != null) {
            entity.setPlaying(true);
        }

        this.timer = 1000;
    }

    @Override
    public void resetTask() {
        entity.setPlaying(false);
        this.target = null;
    }

    @Override
    public void updateTask() {
        --this.timer;
        if (this.target != null) {
            // A squared distance of 4.0 is two blocks: closer than that the entity stops steering,
            // farther away it paths to the target.
            if (!(this.entity.getDistanceSqToEntity(this.target) > 4.0D)) {
                return;
            }

            this.entity.getNavigator().tryMoveToEntity(this.target, this.speed);
            if (Config.flowFlag == 0) {
                return;
            }
        }

        // Wandering happens only when there is no target, and only once the navigator has finished
        // its current path.
        if (this.entity.getNavigator().isDone()) {
            SpawnPos spawnPos = PositionFinder.findRandomTarget(this.entity, 16, 3);
            if (spawnPos == null) {
                return;
            }

            this.entity.getNavigator().tryMoveTo(spawnPos.x, spawnPos.y, spawnPos.z, this.speed);
        }

    }
}
