/*
 * Guava predicate that accepts every Direction2 except UP; null passes, and apply casts its
 * argument, so any other type throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Predicate;

final class ExcludeValuePredicate implements Predicate
{
	private static final String label = "".intern();
    public boolean accepts(final Direction2 horizontalFacing) {
        return horizontalFacing != Direction2.UP;
    }

    @Override
    public boolean apply(final Object horizontalFacing) {
        return this.accepts((Direction2) horizontalFacing);
    }
}
