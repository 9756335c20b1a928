package unnamed;

import com.google.common.base.Predicate;

/** Stand-in for the base game's block predicates: the states of one block (of, ofBlock) and what can hold an attached block. */
public class SameOwnerPredicate implements Predicate {
    private final Config block;

    public SameOwnerPredicate() {
        this(null);
    }

    private SameOwnerPredicate(Config block) {
        this.block = block;
    }

    /** A solid block, or a redstone diode, can hold what is attached to it. */
    public static boolean canSupport(Config block) {
        return block.getMaterial().isSolid() || block instanceof AbstractRedstoneDiode;
    }

    public static SameOwnerPredicate ofBlock(Config block) {
        return of(block);
    }

    public static SameOwnerPredicate of(Config block) {
        return new SameOwnerPredicate(block);
    }

    @Override
    public boolean apply(Object state) {
        return state != null && ((StateHolder) state).getBlock() == this.block;
    }
}
