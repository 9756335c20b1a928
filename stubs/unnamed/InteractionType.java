/*
 * Names three entity actions.
 */
package unnamed;

/** Stand-in for the base game's use-entity action: interact, attack, or interact at a point on the entity. */
public enum InteractionType {
    INTERACT,
    ATTACK,
    POSITION
}
