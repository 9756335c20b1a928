/*
 * Ticked entity type that also reports whether it is ready.
 */
package unnamed;

public interface StateCheckable extends Tickable, Entity4 {
    boolean isReady();
}
