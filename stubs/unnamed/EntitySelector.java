package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's shared entity predicates. */
public class EntitySelector {
    public static final Predicate ALIVE_ENTITY = new Predicate() {
        @Override
        public boolean apply(Object o) { return ((Entity3) o).isAlive(); }
    };
    public static final Predicate ALIVE = ALIVE_ENTITY, ALIVE_ITEM = ALIVE_ENTITY;
    /** Alive and neither riding nor ridden. */
    public static final Predicate STANDALONE = new Predicate() {
        @Override
        public boolean apply(Object o) { Entity3 e = (Entity3) o; return e.isAlive() && e.rider == null && e.ridingEntity == null; }
    };
    /** Not a spectating player. */
    public static final Predicate validTarget = new VisibleEntityFilter();
    public static final Predicate IS_VALID_TARGET = validTarget;
    /** An alive entity that is an inventory. */
    public static final Predicate selectInventories = new ActiveEntityPredicate();
}
