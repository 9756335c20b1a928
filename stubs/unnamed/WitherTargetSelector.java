package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's wither target filter: living things that are not undead. */
public class WitherTargetSelector implements Predicate {
    public boolean apply(Object entity) {
        return entity instanceof LivingEntity && ((LivingEntity) entity).getCreatureAttribute() != CreatureAttribute.UNDEAD;
    }
}
