package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's rabbit flee filter: wolves. */
public class AvoidFilter implements Predicate {
    private final ChestedHorseEntity rabbit;

    public AvoidFilter(ChestedHorseEntity rabbit) { this.rabbit = rabbit; }

    public boolean apply(Object entity) { return entity instanceof Wolf; }
}
