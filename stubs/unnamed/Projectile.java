package unnamed;

/** Stand-in for the base game's hostile-mob marker interface (undead and monsters that burn or flee). */
public interface Projectile {
    /** Picks the hostile mobs (what the snow golem throws at). */
    com.google.common.base.Predicate mobSelector = new com.google.common.base.Predicate() {
        public boolean apply(Object entity) { return entity instanceof Projectile; }
    };
}
