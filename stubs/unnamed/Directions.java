package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.Iterator;
import java.util.Random;

/** Stand-in for the base game's facing plane: the horizontal and the vertical faces. */
public enum Directions implements Predicate, Iterable<Direction2> {
    HORIZONTAL,
    VERTICAL;

    /** Built on demand: Direction2, its axis enum and this enum refer to one another during class init. */
    public Direction2[] facings() {
        return this == HORIZONTAL ? new Direction2[]{Direction2.NORTH, Direction2.EAST, Direction2.SOUTH, Direction2.WEST}
                : new Direction2[]{Direction2.UP, Direction2.DOWN};
    }

    public Direction2 random(Random random) {
        Direction2[] facings = this.facings();
        return facings[random.nextInt(facings.length)];
    }

    @Override
    public boolean apply(Object value) { return value instanceof Direction2 && ((Direction2) value).getVariant().getCategory() == this; }

    @Override
    public Iterator<Direction2> iterator() { return Iterators.forArray(this.facings()); }

    public Direction2 randomDirection(Random random) { return this.random(random); }
}
