package unnamed;

import com.google.common.base.Predicate;

class TargetSelectorPredicate implements Predicate
{
    final TargetEntity task;

    TargetSelectorPredicate(TargetEntity p)
    {
        task = p;
    }

    public boolean isValidTarget(LivingEntity livingentity)
    {
        double d0 = task.getTargetDistance();

        if(livingentity.isSneaking())
        {
            // Sneaking targets are only noticed at a shorter range
            d0 *= 0.800000011920929D;
        }

        if(livingentity.isInvisible())
        {
            return false;
        }
        else if(livingentity.getDistanceTo((Entity3) task.taskOwner) > d0)
        {
            return false;
        }
        else
        {
            return AbstractTargetGoal.isValidTarget(task.taskOwner, livingentity, false, true);
        }
    }

    @Override
    public boolean apply(Object obj) { return isValidTarget((LivingEntity)obj); }
}
