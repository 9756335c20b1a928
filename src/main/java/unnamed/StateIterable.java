/*
 * A marker interface that adds no members to the raw, untyped Iterable.
 */
package unnamed;

public interface StateIterable extends Iterable {
}
