/*
 * Drives TaskScheduler one tick at a time and checks the start, stop and tick calls that its goals
 * record in a shared log. Goals register with a priority, where a lower number wins (swim at 1
 * displaces wander at 5). Goals that share a mutex bit cannot run together. The test comments show
 * a full re-evaluation on the first tick and then every third tick (ticks 1, 4 and 7). The ticks
 * in between only drop goals that can no longer run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class GoalSelectorTest {
    /**
     * One static log is shared by all TestGoal instances, so each test clears it before its first
     * tick.
     */
    static final List<String> log = new ArrayList<String>();

    static class TestGoal extends Goal {
        final String name;
        /**
         * Tests flip wants and interruptible between ticks to change what canUse and
         * isInterruptible report.
         */
        boolean wants = true;
        boolean interruptible = true;
        TestGoal(String name, int bits) { this.name = name; this.setMutexBits(bits); }
        @Override public boolean canUse() { return this.wants; }
        @Override public void start() { log.add("start " + this.name); }
        @Override public void stop() { log.add("stop " + this.name); }
        @Override public void tick() { log.add("tick " + this.name); }
        @Override public boolean isInterruptible() { return this.interruptible; }
    }

    @Test
    void runsGoalsByPriorityAndStopsClashingOnes() {
        log.clear();
        TaskScheduler selector = new TaskScheduler(new TickHost());
        TestGoal look = new TestGoal("look", 2);
        TestGoal wander = new TestGoal("wander", 1);
        TestGoal swim = new TestGoal("swim", 1);
        swim.wants = false;
        selector.add(3, look);
        selector.add(5, wander);
        selector.add(1, swim);
        // On the first tick both goals start before either one ticks, as the expected order shows.
        selector.tick();
        // look and wander do not share a mutex bit: both run; swim is not wanted yet
        assertEquals(java.util.Arrays.asList("start look", "start wander", "tick look", "tick wander"), log);

        log.clear();
        swim.wants = true;
        selector.tick(); // between full updates only goals that cannot continue are dropped
        selector.tick();
        // This is tick 4, a full update. Wander was checked before swim became active, so it
        // survives this pass.
        selector.tick(); // full update: swim (priority 1) starts; wander was checked before swim was active
        assertTrue(log.contains("start swim"));
        assertFalse(log.contains("stop wander"));
        selector.tick();
        selector.tick();
        // This is tick 7, the next full update. Look holds only bit 2, so it is left running.
        selector.tick(); // next full update: wander shares bit 1 with the higher-priority swim and stops
        assertTrue(log.contains("stop wander"));
        assertFalse(log.contains("stop look"));

        log.clear();
        swim.wants = false;
        selector.tick(); // swim cannot continue: dropped without waiting for a full update
        // This is tick 8, not a full update, so wander is not restarted after swim leaves; only
        // look ticks.
        assertEquals(java.util.Arrays.asList("stop swim", "tick look"), log);
    }

    @Test
    void aGoalThatCannotBeInterruptedHoldsItsBits() {
        log.clear();
        TaskScheduler selector = new TaskScheduler(new TickHost());
        TestGoal eat = new TestGoal("eat", 1);
        eat.interruptible = false;
        TestGoal flee = new TestGoal("flee", 1);
        flee.wants = false;
        selector.add(4, eat);
        selector.add(1, flee);
        selector.tick();
        flee.wants = true;
        selector.tick();
        selector.tick();
        // Tick 4 is a full update, yet flee (priority 1) still cannot start because eat holds the
        // shared bit and cannot be interrupted.
        selector.tick();
        assertFalse(log.contains("start flee"));
        selector.remove(eat);
        // Removing a goal that is running calls its stop().
        assertTrue(log.contains("stop eat"));
    }
}
