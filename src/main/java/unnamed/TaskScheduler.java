/*
 * Runs prioritized goals for a TickHost, keeping every registered entry in tasks and the running
 * subset in activeTasks. Every third call to tick re-evaluates all entries: a running goal stays
 * only while it still wins priority and shouldContinue holds, and an idle goal starts when it wins
 * and canStart allows. Calls in between only stop running goals that no longer continue. Each
 * active goal is then ticked, with both phases wrapped in host profiling sections.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaskScheduler {
	private static final Logger LOGGER = LogManager.getLogger();
	private List tasks = Lists.<TaskEntry>newArrayList();
	private List activeTasks = Lists.newArrayList();
	private final TickHost host;
	private int tickCount;
	private int tickInterval = 3;
	private static final String encodedName;
	private static final String[] encodedTexts;
	
	public TaskScheduler(TickHost hostIn) {
		this.host = hostIn;
	}
	
	/**
	 * 
	 * @param priority : priority level for this task
	 * @param act : goal to add
	 */
	public void add(int priority, Goal act) {
		// Entries are appended, so they are evaluated in insertion order, and adding the same goal
		// twice makes two entries.
		this.tasks.add(new TaskEntry(this, priority, act));
	}

	public void addTask(int priority, Goal act) { this.add(priority, act); }

	public void addGoal(int priority, Goal act) { this.add(priority, act); }

	/**
	 * 
	 * @param act : goal to remove
	 */
	public void remove(Goal act) {
		// Removes every entry whose goal is the same instance as act, stopping it first if
		// running, so activeTasks never keeps an entry that tasks no longer holds.
		Iterator iterator = this.tasks.iterator();
		while (iterator.hasNext()) {
			TaskEntry entry = (TaskEntry) iterator.next();
			Goal goal = entry.goal;
			
			if (goal == act) {
				if (this.activeTasks.contains(entry)) {
					goal.stop();
					this.activeTasks.remove(entry);
				}
	
				iterator.remove();
			}
		}
	}

	public void tick() {
		host.startSection(encodedTexts[1]);

		// Post-increment makes the first call, with tickCount 0, a full update; with interval 3,
		// calls 0, 3, 6 are full and 1, 2, 4, 5 take the lighter branch.
		if (this.tickCount++ % this.tickInterval == 0) {
			for (final Iterator iterator = this.tasks.iterator(); iterator.hasNext();) {
				TaskEntry entry = (TaskEntry) iterator.next();
				final boolean flag = this.activeTasks.contains(entry);

				// A running entry that still wins and continues is skipped; otherwise it is
				// stopped and removed, then falls through and may restart at once if it wins and
				// canStart holds.
				if (flag) {
					if (this.isHighestPriority(entry) && this.isRunnable(entry)) {
							continue;
						}
	
					entry.goal.stop();
					this.activeTasks.remove(entry);
				}
	
				if (this.isHighestPriority(entry) && entry.goal.canStart()) {
					entry.goal.start();
					this.activeTasks.add(entry);
}
}
} else {
			// Between full updates only drop goals that can no longer continue.
			for (final Iterator iterator = this.activeTasks.iterator(); iterator.hasNext();) {
				TaskEntry entry = (TaskEntry) iterator.next();

				if (!this.isRunnable(entry)) {
					entry.goal.stop();
					// iterator.remove keeps the list consistent with the loop's own iterator.
					iterator.remove();
}
}
}

		this.host.endSection();
		this.host.startSection(encodedTexts[0]);

		// Goals started during this call are ticked on the same call.
		for (final Iterator iterator = this.activeTasks.iterator(); iterator.hasNext();) {
			TaskEntry entry = (TaskEntry) iterator.next();
			entry.goal.tick();
}

		this.host.endSection();
}

	private boolean isRunnable(TaskEntry taskEntry) {
		return taskEntry.goal.shouldContinue();
}

	/**
	 * An entry loses when another running entry with an equal or lower priority number shares a
	 * mutex bit with it, or when a running entry with a higher number is not interruptible, where
	 * mutex bits are not checked. Example: a running entry with priority 1 and bits 1 does not
	 * block one with priority 2 and bits 2, since 1 & 2 is 0.
	 */
	private boolean isHighestPriority(TaskEntry taskEntry) {
		for (TaskEntry other : (List<TaskEntry>) this.tasks) {
			if (other != taskEntry) {
				if (taskEntry.priority >= other.priority) {
					if (!this.areDisjoint(taskEntry, other) && this.activeTasks.contains(other)) {
						return false;
}
} else {
					if (other.goal.isInterruptible() || !this.activeTasks.contains(other)) {
							continue;
						}
	
					return false;
}
}
}

		return true;
}

	private boolean areDisjoint(TaskEntry first, TaskEntry second) {
		// Bits 3 and 4 are disjoint since 3 & 4 is 0; bits 3 and 2 are not.
		return (first.goal.getMutexBits() & second.goal.getMutexBits()) == 0;
}
	
	// Decodes the obfuscated string constants.
	static {
		// The first entry becomes encodedName and the next two encodedTexts; tick uses
		// encodedTexts[1] for the update section and encodedTexts[0] for the goal-ticking section.
		String[] in = {"", "", ""};
		String[] sar = in;
		int i = in.length;
		for(int i1 = 0; i1 < i; i1++) {
			char[] c = in[i1].toCharArray();
			int i2 = c.length;
			int i3 = 0;
			while(i3 < i2) {
				char c1 = c[i3];
				int i4;
				switch (i3 % 5) {
				case 0:
					i4 = 110;
					break;
				case 1:
					i4 = 98;
					break;
				case 2:
					i4 = 112;
					break;
				case 3:
					i4 = 57;
					break;
				default:
					i4 = 26;
				}
				c[i3] = (char) (c1 ^ i4);
				i3++;
			}
			String encoded = new String(c);
			encoded = encoded.intern();
			sar[i1] = encoded;
		}
		encodedName = sar[0];
		encodedTexts = new String[] {sar[1], sar[2]};
	}
}
