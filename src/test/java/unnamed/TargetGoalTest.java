/*
 * Adds a nearest-target goal to a hunter's target tasks and ticks it once. The goal must pick the
 * closest walker that is alive, visible and within follow range. Once that target dies, the goal
 * must move on to the next valid one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TargetGoalTest {
    static class Walker extends Monster {
        /**
         * Every walker stands on the x axis at height 64 and is spawned at once, so its distance
         * from the hunter at x 0 is simply its x value.
         */
        Walker(World2 world, double x) { super(world); this.setPosition(x, 64.0, 0.0); world.spawnEntity(this); }
    }

    @Test
    void theNearestVisibleValidTargetIsChosen() {
        World2 world = new World2();
        Walker hunter = new Walker(world, 0.0);
        Walker hidden = new Walker(world, 2.0);
        hidden.setInvisible(true);
        Walker near = new Walker(world, 4.0);
        Walker far = new Walker(world, 7.0);
        Walker dead = new Walker(world, 3.0);
        dead.setHealth(0.0F);
        Walker outOfRange = new Walker(world, 40.0); // follow range is 16

        NearestTargetAI goal = new NearestTargetAI(hunter, Walker.class, 0, true, false, null);
        hunter.targetTasks.add(1, goal);
        hunter.targetTasks.tick();
        assertSame(near, hunter.getOwner());

        near.setDead();
        assertFalse(goal.shouldContinue()); // a dead target is dropped
        hunter.targetTasks.tick();
        hunter.targetTasks.tick();
        hunter.targetTasks.tick();
        // Once near is dead, far at x 7 is the best left: hidden at 2 is invisible, dead at 3 has
        // no health, and the one at 40 lies beyond the range of 16.
        assertSame(far, hunter.getOwner());
        assertNotSame(outOfRange, hunter.getOwner());
    }
}
