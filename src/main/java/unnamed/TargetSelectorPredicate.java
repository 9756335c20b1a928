package unnamed;

import com.google.common.base.Predicate;

class TargetSelectorPredicate implements Predicate
{
    final NearestTargetAI task;

    TargetSelectorPredicate(NearestTargetAI p)
    {
        task = p;
    }

    public boolean isValidTarget(LivingEntity livingentity)
    {
        double d0 = task.getFollowRange();

        if(livingentity.isSneaking())
        {
            // Sneaking targets are only noticed at a shorter range
            d0 *= 0.800000011920929D;
        }

        if(livingentity.isInvisible())
        {
            return false;
        }
        else if(livingentity.getDistanceToEntity((Entity3) task.mob) > d0)
        {
            return false;
        }
        else
        {
            return AbstractTargetGoal.isValidTarget(task.mob, livingentity, false, true);
        }
    }

    @Override
    public boolean apply(Object obj) { return isValidTarget((LivingEntity)obj); }
}
