/*
 * Picks a target for the mob: on a random 1-in-chance call it gathers entities of targetClass that
 * pass the selector chain. The candidates are sorted with a PathDistanceComparator and the first
 * one is kept. start() then hands that entity to mob.setOwner before the base start runs.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Collections;
import java.util.List;

public class NearestTargetAI extends AbstractTargetGoal {
	protected final Class targetClass;
	private final int chance;
	protected final PathDistanceComparator sorter;
	protected Predicate targetEntitySelector;
	protected LivingEntity targetEntity;


	public NearestTargetAI(AbstractFollowingMob mob, Class targetClass, boolean checkSight) {
		this(mob, targetClass, checkSight, false);
	}

	public NearestTargetAI(AbstractFollowingMob mob, Class targetClass, boolean checkSight, boolean nearbyOnly) {
		// Defaults to chance 10 and no extra predicate.
		this(mob, targetClass, 10, checkSight, nearbyOnly, (Predicate)null);
	}

	public NearestTargetAI(AbstractFollowingMob mob, Class targetClass, int chance, boolean checkSight, boolean nearbyOnly, Predicate targetPredicate) {
		super(mob, checkSight, nearbyOnly);
		this.targetClass = targetClass;
		this.chance = chance;
		this.sorter = new PathDistanceComparator(mob);
		this.setFlags(1);
		// A caller predicate is ANDed with the TargetSelectorPredicate bound to this goal, so both
		// must accept.
		this.targetEntitySelector = targetPredicate == null ? new TargetSelectorPredicate(this) : Predicates.and(targetPredicate, new TargetSelectorPredicate(this));
	}

	@Override
	public boolean shouldExecute() {
		// With chance 10, roughly one call in ten searches. A chance of 0 or less skips the roll,
		// which also avoids nextInt(0).
		if (this.chance > 0 && this.mob.getRandom().nextInt(this.chance) != 0) {
			return false;
		} else {
			double range = this.getFollowRange();
			// The box grows by the follow range horizontally but only 4 blocks vertically.
			List candidates = this.mob.world.getEntitiesWithinAABB(this.targetClass, this.mob.getBoundingBox().expand(range, 4.0D, range), Predicates.and(this.targetEntitySelector, EntitySelector.validTarget));
			Collections.sort(candidates, this.sorter);

			if (candidates.isEmpty()){
				return false;
			}else{
				// Kept for start(); only the first entity after sorting is used.
				this.targetEntity = (LivingEntity)candidates.get(0);
				return true;
			}
		}
	}

	@Override
	public void start() {
		// Relies on shouldExecute having just set targetEntity.
		this.mob.setOwner(this.targetEntity);
		super.start();
	}
}
