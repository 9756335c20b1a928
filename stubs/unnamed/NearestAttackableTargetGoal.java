package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's target-non-tamed goal: an untamed pet hunts the nearest entity of the class that the filter accepts. */
public class NearestAttackableTargetGoal extends NearestTargetAI {
    private final TameableEntity pet;

    public NearestAttackableTargetGoal(TameableEntity pet, Class targetClass, boolean checkSight, Predicate filter) {
        super(pet, targetClass, 10, checkSight, false, filter);
        this.pet = pet;
    }

    @Override
    public boolean shouldExecute() { return !this.pet.isTamed() && super.shouldExecute(); }
}
