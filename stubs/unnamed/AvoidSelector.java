package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the creeper's avoid filter: ocelots. */
public class AvoidSelector implements Predicate {
    private final Creeper creeper;

    public AvoidSelector(Creeper creeper) { this.creeper = creeper; }

    public boolean apply(Object entity) { return entity instanceof VariantEntity; }
}
