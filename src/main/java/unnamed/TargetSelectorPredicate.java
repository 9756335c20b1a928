/*
 * Filters candidate targets for a nearest-target task: invisible entities and those farther than
 * the task's follow range are rejected, and the rest are passed to the shared target validity
 * check.
 */
package unnamed;

import com.google.common.base.Predicate;

class TargetSelectorPredicate implements Predicate
{
    final NearestTargetAI task;

    TargetSelectorPredicate(NearestTargetAI p)
    {
        task = p;
    }

    public boolean isValidTarget(LivingEntity entity)
    {
        double range = task.getFollowRange();

        if(entity.isSneaking())
        {
            // Sneaking targets are only noticed at a shorter range
            range *= 0.800000011920929D;
        }

        if(entity.isInvisible())
        {
            return false;
        }
        else if(entity.getDistanceToEntity(task.mob) > range)
        {
            return false;
        }
        else
        {
            return AbstractTargetGoal.isValidTarget(task.mob, entity, false, true);
        }
    }

    @Override
    public boolean apply(Object obj) { return isValidTarget((LivingEntity)obj); }
}
